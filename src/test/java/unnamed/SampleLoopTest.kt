/*
 * Runs sampleLoop in virtual time against a scripted service, pairing each emission with the
 * virtual time it arrived at. This checks the timing of the 1-minute interval and of the 10-second
 * retry, and the fallback to the last success.
 */
package unnamed

import java.io.IOException
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test

class SampleLoopTest {
  /**
   * Each load runs the next scripted lambda, so a throwing lambda acts as a failed load.
   */
  private fun service(vararg loads: () -> Any?) = object : PositionService {
    val next = loads.iterator()
    override val dispatcher = EmptyCoroutineContext
    override suspend fun load(latitude: Double, longitude: Double) = next.next()()
  }

  /** The first [count] emissions of the loop, each with the virtual time it came at. */
  @OptIn(ExperimentalCoroutinesApi::class)
  private suspend fun TestScope.run(lookup: PositionLookup, count: Int) =
    flow { sampleLoop(1.minutes, lookup, RoundedPosition(52.1, 4.9)) }
      .map { testScheduler.currentTime to it }.take(count).toList()

  @Test
  fun failureFallsBackToTheCachedSuccess() = runTest {
    // Times: success at 0, the failure at 60 s falls back to "sunny", and the retry at 70 s (60 s
    // plus 10 s) loads "rain".
    val lookup = PositionLookup(service({ "sunny" }, { throw IOException("offline") }, { "rain" }))
    assertEquals(
      listOf(0L to LookupSuccess("sunny"), 60_000L to LookupSuccess("sunny"), 70_000L to LookupSuccess("rain")),
      run(lookup, 3))
    assertEquals("rain", lookup.lastResult)
  }

  @Test
  fun failureWithoutCacheIsAnError() = runTest {
    val lookup = PositionLookup(service({ throw IOException("offline") }, { throw IllegalStateException() }))
    // With no earlier success a failure is an error carrying the message, or the exception's class
    // name when there is no message. The retry comes 10 s later.
    assertEquals(listOf(0L to LookupError("offline"), 10_000L to LookupError("IllegalStateException")), run(lookup, 2))
  }
}
