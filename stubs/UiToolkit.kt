// Stand-in for the UI toolkit that ItemContentRenderer draws with: a recording composer that builds
// a tree of nodes with their properties and neither lays out nor draws.
package unnamed

import kotlin.math.roundToInt

/** A node of the recorded tree: its properties in the order they were set, and its children. */
class UiNodeInfo {
  val props = linkedMapOf<String, Any?>()
  val children = mutableListOf<UiNodeInfo>()

  fun dump(indent: String = ""): String =
    indent + "node " + props + children.joinToString("") { "\n" + it.dump("$indent  ") }
}

fun interface NodeFactory {
  fun create(): UiNodeInfo
}

object LayoutNodes {
  @JvmField
  val FACTORY = NodeFactory { UiNodeInfo() }
}

class CompositionKey(val defaultValue: Any?)

data class LocalsMap(val values: Map<CompositionKey, Any?>)

/**
 * Records a composition into [root]. Made over an existing tree it does not insert: it reuses that
 * tree's nodes in order, and drops the children that a node no longer has when the node ends.
 */
class UiComposer(tree: UiNodeInfo? = null, private val locals: LocalsMap = LocalsMap(emptyMap())) {
  @JvmField val inserting = tree == null
  @JvmField var keyHash = 0L
  val root = tree ?: UiNodeInfo()
  private val open = ArrayDeque(listOf(root))
  private val used = ArrayDeque(listOf(0))
  private val hashes = ArrayDeque<Long>()

  val current get() = open.last()

  fun shouldRender(force: Int, changed: Boolean) = changed || force != 0

  fun startGroup(key: Int) {
    hashes.add(keyHash)
    keyHash = keyHash * 31 + key
  }

  fun startNode() = startGroup(125)

  fun createNode(factory: NodeFactory) = enter(factory.create())

  fun reuseNode() = enter(current.children.getOrNull(used.last()) ?: UiNodeInfo())

  private fun enter(node: UiNodeInfo) {
    val index = used.removeLast()
    if (index < current.children.size) current.children[index] = node else current.children.add(node)
    used.add(index + 1)
    open.add(node)
    used.add(0)
  }

  fun end(isNode: Boolean) {
    if (isNode) {
      val node = open.removeLast()
      node.children.subList(used.removeLast(), node.children.size).clear()
    }
    keyHash = hashes.removeLast()
  }

  /** Keeps the open node's remaining children as they are. */
  fun skipRest() {
    used[used.lastIndex] = current.children.size
  }

  fun currentLocals() = locals

  fun read(key: CompositionKey): Any? = if (key in locals.values) locals.values[key] else key.defaultValue

  /** Adds a node that holds [props], with what [content] composes inside it. */
  fun node(vararg props: Pair<String, Any?>, content: () -> Unit = {}) {
    startNode()
    if (inserting) createNode(LayoutNodes.FACTORY) else reuseNode()
    current.props.clear()
    current.props.putAll(props)
    content()
    end(true)
  }
}

interface RenderFunction : (Any?, Any?, Any?) -> Any?

object UnitValue

object ColumnArea

object ContentArea

interface UiModifier

data object EmptyModifier : UiModifier

data class ModifierValue(val name: String, val value: Any?, val next: UiModifier?) : UiModifier

object SizeModifiers {
  @JvmField val FILL_WIDTH: UiModifier = ModifierValue("fillMaxWidth", 1f, null)

  @JvmStatic fun size(dp: Float): UiModifier = ModifierValue("size", dp, null)
}

object ModifierMaterializer {
  @JvmStatic fun materialize(composer: UiComposer, modifier: UiModifier) = modifier
}

data class HorizontalAlignment(val name: String)

data class PropertySetter(val name: String)

object UiConstants {
  @JvmField val CENTER_HORIZONTALLY = HorizontalAlignment("centerHorizontally")
  @JvmField val CENTER = "center"
  @JvmField val SET_MEASURE_POLICY = PropertySetter("measurePolicy")
  @JvmField val SET_LOCALS = PropertySetter("locals")
  @JvmField val SET_KEY_HASH = PropertySetter("keyHash")
  @JvmField val SET_MODIFIER = PropertySetter("modifier")
}

data class SpacedArrangement(val spacing: Float, val alignment: Any?)

object Arrangements {
  @JvmField val DEFAULT_VERTICAL = SpacedArrangement(0f, null)
}

data class ColumnPolicy(val arrangement: SpacedArrangement, val alignment: HorizontalAlignment)

object Columns {
  @JvmStatic fun columnPolicy(arrangement: SpacedArrangement, alignment: HorizontalAlignment, composer: UiComposer, changed: Int) =
    ColumnPolicy(arrangement, alignment)
}

data class BoxPolicy(val alignment: Any, val propagateMinConstraints: Boolean)

object Boxes {
  @JvmStatic fun boxPolicy(alignment: Any, propagateMinConstraints: Boolean) = BoxPolicy(alignment, propagateMinConstraints)
}

data class TextAppearance(val sizeSp: Float)

class TypeScale(
  @JvmField val display: TextAppearance,
  @JvmField val headline: TextAppearance,
  @JvmField val title: TextAppearance,
  @JvmField val body: TextAppearance,
  @JvmField val label: TextAppearance,
  @JvmField val caption: TextAppearance,
)

object Typographies {
  @JvmField val TYPOGRAPHY = CompositionKey(TypeScale(
    TextAppearance(36f), TextAppearance(24f), TextAppearance(20f),
    TextAppearance(16f), TextAppearance(14f), TextAppearance(12f)))
}

data class TextAlignment(val value: Int)

data class FontWeightSpec(val weight: Int) {
  companion object {
    @JvmField val EMPHASIS = FontWeightSpec(600)
  }
}

data class ColorValue(@JvmField val value: Long)

object ComposeOps {
  /** Sets one property on the node that the composer has open. */
  @JvmStatic fun set(setter: PropertySetter, composer: UiComposer, value: Any?) {
    composer.current.props[setter.name] = value
  }

  /** The toolkit applies the key hash to its node here; the recording holds it already. */
  @JvmStatic fun finishKeyHash(composer: UiComposer) {}

  @JvmStatic fun textOf(name: String, composer: UiComposer) = name

  /** A category's string id, null for 0 (no category). */
  @JvmStatic fun resourceIdOf(category: Int): Int? = category.takeIf { it != 0 }
}

object Texts {
  @JvmStatic fun text(
    text: String, modifier: UiModifier?, color: Long, fontSize: Long, weight: FontWeightSpec?, letterSpacing: Long,
    alignment: TextAlignment?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
    style: TextAppearance, composer: UiComposer, changed: Int, defaults: Int,
  ) = composer.node("text" to text, "color" to color, "weight" to weight, "alignment" to alignment, "style" to style)
}

object Dividers {
  @JvmStatic fun divider(modifier: UiModifier?, thickness: Float, color: Long, composer: UiComposer, changed: Int) =
    composer.node("divider" to thickness, "color" to color)
}

object UiBuilders {
  @JvmStatic fun padding(modifier: UiModifier, dp: Float): UiModifier = ModifierValue("padding", dp, modifier)

  @JvmStatic fun composableLambda(key: Int, lambda: RenderFunction, composer: UiComposer) = lambda

  /** Adds a node with [progress] and [modifier] and composes [content] inside it. */
  @JvmStatic fun progressContainer(
    progress: Float?, modifier: UiModifier, color: Long, flag: Boolean, content: RenderFunction,
    composer: UiComposer, changed: Int,
  ) = composer.node("progress" to progress, "modifier" to modifier) { content(ContentArea, composer, 0) }
}

/** Looks string ids up in the string table, strings.properties. */
object StringResources {
  private val table = java.util.Properties().apply {
    StringResources::class.java.getResourceAsStream("/strings.properties")!!.reader().use { load(it) }
  }

  @JvmStatic fun string(id: Int, composer: UiComposer): String = table.getProperty(id.toString())

  @JvmStatic fun formatted(id: Int, args: Array<Any?>, composer: UiComposer) = string(id, composer).format(*args)
}

object MathUtils {
  @JvmStatic fun roundToInt(value: Float) = value.roundToInt()
}
