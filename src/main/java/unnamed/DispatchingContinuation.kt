/*
 * Lets one collector class serve several flow mapping steps: each emit casts the value to the type
 * its index expects, converts it, and passes the result to next in the same call. A value of the
 * wrong type throws ClassCastException rather than being skipped. The one exception is index 3,
 * which drops anything that is not LocationAvailable.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** Maps each value with the transform picked by [index] and passes the result on to [next]. */
class DispatchingContinuation(
  val next: FlowCollector<Any?>,
  val index: Byte,
) : FlowCollector<Any?> {

  /**
   * The middle argument is discarded; only next and index are kept.
   */
  constructor(next: FlowCollector<Any?>, ignored: Any?, index: Byte) : this(next, index)

  override suspend fun emit(value: Any?) {
    when (index) {
      0.toByte() -> {
        // Values that are not a State fail this cast; a ReadException rethrows its exception instead of emitting.
        when (val state = value as State) {
          is ReadException -> throw state.readException
          is Data -> next.emit(state.value)
          is y10, is sx1, is ex0 -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
        }
      }
      1.toByte() -> {
        val state = value as LocationState
        // Emits false both for a state that is not available and for an available sample whose
        // speed is null.
        val hasSpeed = state is LocationAvailable && state.sample.speed != null
        next.emit(hasSpeed)
      }
      2.toByte() -> next.emit((value as FloatValue).value)
      // Acts as a filter: other values are dropped without emitting anything.
      3.toByte() -> if (value is LocationAvailable) {
        next.emit(value)
      }
      4.toByte() -> {
        next.emit(LocationAvailable(value as LocationSample))
      }
      5.toByte() -> {
        val sample = (value as LocationAvailable).sample
        next.emit(RoundedPosition(PositionLookup.roundCoordinate(sample.latitude), PositionLookup.roundCoordinate(sample.longitude)))
      }
      // The whole-minute setting becomes a Duration, so 5 becomes five minutes.
      6.toByte() -> next.emit((value as SpeedSettings).speedUpMinutes.toDuration(DurationUnit.MINUTES))
      7.toByte() -> {
        val values = value as Preferences
        // A stored name that matches no entry falls back to kilometers per hour, the same as a
        // missing key.
        val unit = values[SettingsKeys.speedUnit]?.let { name ->
          SpeedUnit.entries.find { it.name == name } ?: SpeedUnit.KILOMETERS_PER_HOUR
        } ?: SpeedUnit.KILOMETERS_PER_HOUR
        // Each missing key takes its own default, so an empty Preferences yields
        // SpeedSettings(KILOMETERS_PER_HOUR, 5, 0.9f, 1.0f, true, -1, -1).
        val speedUpMinutes = values[SettingsKeys.speedUpMinutes] ?: 5
        val speedUpThreshold = values[SettingsKeys.speedUpThreshold] ?: 0.9f
        val slowDownMultiplier = values[SettingsKeys.slowDownMultiplier] ?: 1.0f
        val recenterAfterLock = values[SettingsKeys.recenterAfterLock] ?: true
        val minZoomMeters = values[SettingsKeys.minZoomMeters] ?: -1
        val maxZoomMeters = values[SettingsKeys.maxZoomMeters] ?: -1
        next.emit(SpeedSettings(
          unit, speedUpMinutes, speedUpThreshold, slowDownMultiplier,
          recenterAfterLock, minZoomMeters, maxZoomMeters))
      }
      else -> {
        // Any index above 7, and any negative index, lands here.
        next.emit(SettingsUiState(value as SpeedSettings))
      }
    }
  }
}
