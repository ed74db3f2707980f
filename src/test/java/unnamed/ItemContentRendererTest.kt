/*
 * Renders ItemContentRenderer into a recording composer, variant 0 in ColumnArea and variant 1 in
 * ContentArea, and compares the texts of the tree in order.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ItemContentRendererTest {
  private val config = RenderConfig(100f, "kg")
  private val state = RenderState(2131427500, Reading(0.42f), ReadyStatus)
  private val apples = RenderItem("Apples", 2131427501, 0.5f, 0.3f)

  /**
   * Depth first, each node's text before its children's.
   */
  private fun texts(node: UiNodeInfo): List<Any?> = listOfNotNull(node.props["text"]) + node.children.flatMap(::texts)

  /** Renders into [composer] and returns the texts of its tree in order. */
  private fun render(item: RenderItem?, state: RenderState, variant: Int, changed: Int = 0, composer: UiComposer = UiComposer()): List<Any?> {
    ItemContentRenderer(item, state, config, variant.toByte()).invoke(if (variant == 0) ColumnArea else ContentArea, composer, changed)
    return texts(composer.root)
  }

  @Test
  fun header() {
    // Shows the reading (0.42 times 100 is 42), the item name, its category string, the item
    // amount 0.3 as 30, and then the status.
    assertEquals(listOf("42", "kg", "Apples", "Groceries", "30", "kg", "Ready"), render(apples, state, 0))
    val detailed = RenderState(2131427500, Reading(0.42f), DetailedStatus("5 min"))
    // With no item the title string stands in, and a DetailedStatus is formatted around its
    // detail.
    assertEquals(listOf("42", "kg", "Daily total", "42", "kg", "Updated 5 min"), render(null, detailed, 0))
    // On a fresh composer this changed value renders nothing.
    assertEquals(emptyList<Any?>(), render(apples, state, 0, changed = 16))
  }

  @Test
  fun value() {
    val tinted = UiComposer()
    assertEquals(listOf("30", "kg"), render(apples, state, 1, composer = tinted))
    // Progress 0.5 tints the value with ColorScale, which gives 0xFF808000.
    assertEquals(0xFF808000, tinted.root.children[0].children[0].props["color"])
    val plain = UiComposer()
    assertEquals(listOf("42", "kg"), render(null, state, 1, composer = plain))
    // Without an item the value uses the palette's valueText colour.
    assertEquals(0xFF212121, plain.root.children[0].children[0].props["color"])
    // A state with no reading shows one text and no unit.
    assertEquals(listOf("No amount"), render(null, RenderState(2131427500, null, PendingStatus), 1))
  }

  @Test
  fun composingAgainReusesTheNodes() {
    val first = UiComposer()
    render(apples, state, 0, composer = first)
    // Composing over the first tree reuses its nodes in order. Category 0 gives no category text,
    // since resourceIdOf returns null.
    val again = UiComposer(first.root)
    val pears = RenderItem("Pears", 0, 0.9f, 0.7f)
    assertEquals(listOf("42", "kg", "Pears", "70", "kg", "Ready"), render(pears, state, 0, composer = again))
    assertSame(first.root.children[0], again.root.children[0])
  }
}
