/*
 * Drives animateToZero from 100 on a spring with a BroadcastFrameClock. It checks that the steps
 * add up to 100 and that remaining ends at 0 with no animation running. It also checks that a
 * second call fails while one runs, and that a zero duration scale ends after two frames.
 */
package unnamed

import androidx.compose.animation.core.spring
import androidx.compose.runtime.BroadcastFrameClock
import androidx.compose.ui.MotionDurationScale
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class ZeroAnimationStateTest {
  private val clock = BroadcastFrameClock()
  private val state = ZeroAnimationState(spring()).apply { remaining = 100f }

  /** Runs animateToZero, sending a frame every 16 ms while it waits for one; returns the steps. */
  private fun animate(context: CoroutineContext = EmptyCoroutineContext): List<Float> = runBlocking {
    val steps = mutableListOf<Float>()
    // The clock in the context supplies the frames the animation waits for.
    val job = launch(clock + context) { state.animateToZero({ steps += it }, {}) }
    var time = 0L
    while (job.isActive && time < 1000) {
      // Frames go out only while someone waits, at 16 ms times n in nanoseconds; the 1000 limit
      // stops a run that never ends.
      if (clock.hasAwaiters) clock.sendFrame(16_000_000L * ++time)
      // Lets the animation coroutine run between frames.
      yield()
    }
    steps
  }

  @Test
  fun stepsAddUpToTheWholeOffset() {
    val steps = animate()
    assertEquals(100f, steps.sum(), 0.001f)
    assertEquals(0f, state.remaining)
    assertFalse(state.isAnimating)
  }

  @Test
  fun secondCallWhileRunningFails() = runBlocking {
    val job = launch(clock) { state.animateToZero({}, {}) }
    // Lets the first call start and count as running before the second call.
    yield()
    val error = runCatching { state.animateToZero({}, {}) }.exceptionOrNull()
    assertEquals("animateToZero called while previous animation is running", error?.message)
    job.cancelAndJoin()
    assertFalse(state.isAnimating)
  }

  @Test
  fun zeroDurationScaleTakesOneFrameAndTheFinalOne() {
    val steps = animate(object : MotionDurationScale { override val scaleFactor = 0f })
    // One FrameStep jumps straight to the target, and then IndexedLambda hands on what is left.
    assertEquals(2, steps.size)
    assertEquals(100f, steps.sum(), 0.001f)
    assertEquals(0f, state.remaining)
  }
}
