/*
 * Moves a float value toward zero frame by frame with a vectorized animation spec. The per-frame
 * callbacks share startTime, velocity and remaining with this class. animateToZero cannot be
 * nested, and it resets timing and velocity when it ends, even on cancellation.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.VectorizedAnimationSpec
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.MotionDurationScale
import kotlin.coroutines.coroutineContext
import kotlin.math.abs

class ZeroAnimationState(spec: AnimationSpec<Float>) {
  val convertedSpec: VectorizedAnimationSpec<AnimationVector1D> = spec.vectorize(Float.VectorConverter)
  var startTime = Long.MIN_VALUE
  var velocity = ZERO_VALUE
  var remaining = 0f
  var isAnimating = false

  suspend fun animateToZero(onFrame: (Float) -> Unit, afterFrame: () -> Unit) {
    if (isAnimating) {
      error("animateToZero called while previous animation is running")
    }
    // With a duration scale of 0, the do-while runs at most one frame before the final step.
    val scale = coroutineContext[MotionDurationScale]?.scaleFactor ?: 1f
    isAnimating = true
    try {
      do {
        // A magnitude under 0.01 counts as settled.
        if (abs(remaining) < 0.01f) {
          break
        }
        withFrameNanos(FrameStep(this, scale, onFrame))
        afterFrame()
      }
      while (scale != 0f)
      // One more frame when the loop stopped with a value left over.
      if (abs(remaining) != 0f) {
        withFrameNanos(IndexedLambda(this, onFrame, 23.toByte()))
        afterFrame()
      }
    } finally {
      startTime = Long.MIN_VALUE
      velocity = ZERO_VALUE
      isAnimating = false
    }
  }

  companion object {
    @JvmField
    val ZERO_VALUE = AnimationVector1D(0f)
  }
}
