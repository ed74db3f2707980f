package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.math.abs

class ZeroAnimationState(spec: w8) {
  val convertedSpec: mz1 = spec.a(b52.l)
  var startTime = Long.MIN_VALUE
  var velocity = ZERO_VALUE
  var remaining = 0f
  var isAnimating = false

  suspend fun animateToZero(onFrame: j7, afterFrame: cb) {
    if (isAnimating) {
      ke0.c("animateToZero called while previous animation is running")
    }
    // Without that context element the scale is 1.
    val scale = coroutineContext[kr0.h]?.u() ?: 1f
    isAnimating = true
    try {
      do {
        if (abs(remaining) < 0.01f) {
          break
        }
        xp0.w(coroutineContext).a(FrameStep(this, scale, onFrame))
        afterFrame.a()
      }
      // With scale 0 the body runs once, then the final frame below may follow.
      while (scale != 0f)
      // One more frame when the loop stopped with a value left over.
      if (abs(remaining) != 0f) {
        xp0.w(coroutineContext).a(IndexedLambda(this, onFrame, 23.toByte()))
        afterFrame.a()
      }
    } finally {
      // Runs on cancellation too, so the next call starts from a clean state.
      startTime = Long.MIN_VALUE
      velocity = ZERO_VALUE
      isAnimating = false
    }
  }

  companion object {
    @JvmField
    val ZERO_VALUE = y8(0f)
  }
}
