/*
 * Tests what DispatchingContinuation passes downstream for each index. Index 7 turns preferences
 * into settings, 6 turns settings into a speed-up duration and 8 into a UI state. Index 0 unwraps
 * DataStore read states. Indexes 1 to 5 and 2 map location and float values.
 */
package unnamed

import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.preferencesOf
import java.io.IOException
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class DispatchingContinuationTest {
  /**
   * Collects a flow of the given values through the continuation chosen by index, and returns what
   * it passed on, in order.
   */
  private fun map(index: Int, vararg values: Any?): List<Any?> = runBlocking {
    val out = mutableListOf<Any?>()
    flow { values.forEach { emit(it) } }.collect(DispatchingContinuation({ out += it }, index.toByte()))
    out
  }

  @Test
  fun settingsFromPreferences() {
    val defaults = SpeedSettings(SpeedUnit.KILOMETERS_PER_HOUR, 5, 0.9f, 1.0f, true, -1, -1)
    assertEquals(listOf(defaults), map(7, emptyPreferences()))
    val stored = SettingsKeys.run {
      preferencesOf(speedUnit to "MILES_PER_HOUR", speedUpMinutes to 3, speedUpThreshold to 0.5f,
        slowDownMultiplier to 2f, recenterAfterLock to false, minZoomMeters to 100, maxZoomMeters to 900)
    }
    val settings = SpeedSettings(SpeedUnit.MILES_PER_HOUR, 3, 0.5f, 2f, false, 100, 900)
    assertEquals(listOf(settings), map(7, stored))
    // An unknown unit with no other keys stored gives exactly the defaults.
    assertEquals(listOf(defaults), map(7, preferencesOf(SettingsKeys.speedUnit to "KNOTS")))
    // speedUpMinutes of 3 becomes a Duration of 3 minutes.
    assertEquals(listOf(3.minutes), map(6, settings))
    assertEquals(listOf(SettingsUiState(settings)), map(8, settings))
  }

  @Test
  fun dataStoreStates() {
    assertEquals(listOf("stored"), map(0, Data("stored")))
    // A ReadException rethrows its wrapped exception with the message unchanged.
    assertEquals("disk", assertThrows(IOException::class.java) { map(0, ReadException(IOException("disk"))) }.message)
    // A state the data flow never expects fails with a message that names DataStore.
    val bug = assertThrows(IllegalStateException::class.java) { map(0, sx1) }
    assertEquals(true, bug.message?.startsWith("This is a bug in DataStore."))
  }

  @Test
  fun locationStates() {
    val moving = LocationSample(52.123456, 4.987654, 3f)
    val still = LocationSample(1.0, 2.0, null)
    val states = arrayOf(LocationAvailable(moving), LocationAvailable(still), LocationUnavailable)
    // Only an available sample with a speed gives true: speed 3 is true, while a null speed and an
    // unavailable state are false.
    assertEquals(listOf(true, false, false), map(1, *states))
    // Index 3 drops the unavailable state and passes the rest on unchanged.
    assertEquals(listOf(LocationAvailable(moving), LocationAvailable(still)), map(3, *states))
    assertEquals(listOf(LocationAvailable(still)), map(4, still))
    // Rounds to two decimals: 52.123456 becomes 52.12 and 4.987654 becomes 4.99.
    assertEquals(listOf(RoundedPosition(52.12, 4.99)), map(5, LocationAvailable(moving)))
    assertEquals(listOf(2.5f), map(2, FloatValue(2.5f)))
  }
}
