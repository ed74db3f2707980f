/*
 * Runnable demo. It maps two stored preferences to settings and prints them, then turns them into
 * a UI state and prints that. It then renders the variant-0 header once with an item and once
 * without, dumping each tree.
 */
package unnamed

import androidx.datastore.preferences.core.preferencesOf
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking

fun main() = runBlocking {
  // Two stored values; the rest of the settings take their defaults.
  val stored = preferencesOf(SettingsKeys.speedUnit to "MILES_PER_HOUR", SettingsKeys.speedUpMinutes to 10)
  val toUiState = DispatchingContinuation(FlowCollector { println(it) }, 8)
  // The lambda prints the settings and forwards them, chaining index 7 into index 8.
  flowOf<Any?>(stored).collect(DispatchingContinuation({ println(it); toUiState.emit(it) }, 7))

  val config = RenderConfig(100f, "kg")
  val state = RenderState(2131427500, Reading(0.42f), ReadyStatus)
  for (item in listOf(RenderItem("Apples", 2131427501, 0.6f, 0.35f), null)) {
    // A fresh composer each pass starts inserting into an empty tree, so the two dumps do not
    // share nodes.
    val composer = UiComposer()
    ItemContentRenderer(item, state, config, 0).invoke(ColumnArea, composer, 0)
    println(composer.root.dump())
  }
}
