/*
 * Holds the data that ItemContentRenderer draws from: items, state, config, status and palette.
 * Also gives a red-to-green colour scale and entry points that run the renderer as variant 1.
 * CenterContent passes no item, so the state's reading is shown. readingSection keeps the title
 * and status but swaps in the given reading.
 */
package unnamed

import kotlin.math.roundToInt

class RenderItem(
  @JvmField val name: String,
  @JvmField val category: Int,
  @JvmField val progress: Float,
  @JvmField val amount: Float?,
)

class Reading(@JvmField val amount: Float)

/** [title] is a string id. */
class RenderState(@JvmField val title: Int, @JvmField val reading: Reading?, @JvmField val status: Status?)

class RenderConfig(@JvmField val factor: Float, @JvmField val unitLabel: String)

sealed class Status

object PendingStatus : Status()

object ReadyStatus : Status()

data class DetailedStatus(@JvmField val detail: String) : Status()

class Palette(@JvmField val mutedText: Long, @JvmField val statusText: Long, @JvmField val valueText: Long)

object PaletteKeys {
  @JvmField
  val PALETTE = CompositionKey(Palette(0xFF757575, 0xFF1565C0, 0xFF212121))
}

object StateTexts {
  @JvmStatic
  fun titleRes(state: RenderState): Int = state.title
}

object ColorScale {
  /** An ARGB colour from red at progress 0 to green at progress 1. */
  @JvmStatic
  fun colorFor(progress: Float, composer: UiComposer): Long {
    // Progress outside 0..1 is clamped, so the channels stay within 0..255.
    val p = progress.coerceIn(0f, 1f)
    // Example: progress 0.5 gives red and green of 128 (127.5 rounded), so 0xFF808000.
    return 0xFF000000 or ((255 * (1 - p)).roundToInt().toLong() shl 16) or ((255 * p).roundToInt().toLong() shl 8)
  }
}

class LayoutLambda(@JvmField val variant: Byte) {
  companion object {
    @JvmStatic
    fun failNoBranch(): Nothing = throw NoWhenBranchMatchedException()
  }
}

/** Variant 0: the progress container's centred content, the state's value without an item. */
class CenterContent(val state: RenderState, val config: RenderConfig, val variant: Byte) : RenderFunction {
  /**
   * A null item means the renderer shows the state's reading, for instance 0.42 times factor 100,
   * which is 42.
   */
  override fun invoke(scope: Any?, composer: Any?, changed: Any?) =
    ItemContentRenderer(null, state, config, 1).invoke(scope, composer, changed)
}

object DetailSections {
  @JvmStatic
  fun itemSection(item: RenderItem, state: RenderState, config: RenderConfig, composer: UiComposer, changed: Int) =
    ItemContentRenderer(item, state, config, 1).invoke(ContentArea, composer, changed)

  @JvmStatic
  fun readingSection(reading: Reading, state: RenderState, config: RenderConfig, composer: UiComposer, changed: Int) =
    ItemContentRenderer(null, RenderState(state.title, reading, state.status), config, 1).invoke(ContentArea, composer, changed)
}
