/*
 * Defines the speed settings, their UI wrapper and the DataStore preference keys they are stored
 * under. As the tests show, keys that are absent fall back to defaults: kilometres per hour, 5,
 * 0.9, 1.0, true, -1 and -1.
 */
package unnamed

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Stored unit strings must match these constant names, for example "MILES_PER_HOUR". A name that
 * is not recognised yields the default unit.
 */
enum class SpeedUnit { KILOMETERS_PER_HOUR, MILES_PER_HOUR }

data class SpeedSettings(
  val unit: SpeedUnit,
  val speedUpMinutes: Int,
  val speedUpThreshold: Float,
  val slowDownMultiplier: Float,
  val recenterAfterLock: Boolean,
  val minZoomMeters: Int,
  val maxZoomMeters: Int,
)

data class SettingsUiState(val settings: SpeedSettings)

/** The stored preferences that [DispatchingContinuation] index 7 reads into [SpeedSettings]. */
object SettingsKeys {
  /**
   * Preferences are looked up by these name strings, so renaming one leaves values stored under
   * the old name unread.
   */
  val speedUnit = stringPreferencesKey("speedUnit")
  val speedUpMinutes = intPreferencesKey("speedUpMinutes")
  val speedUpThreshold = floatPreferencesKey("speedUpThreshold")
  val slowDownMultiplier = floatPreferencesKey("slowDownMultiplier")
  val recenterAfterLock = booleanPreferencesKey("recenterAfterLock")
  val minZoomMeters = intPreferencesKey("minZoomMeters")
  val maxZoomMeters = intPreferencesKey("maxZoomMeters")
}
