/*
 * Moves a remaining offset towards zero one frame at a time. Each FrameStep restarts the converted
 * spec from the current remaining and velocity, takes the value for the time since the last frame,
 * stores value and velocity, and passes the difference to onFrame. IndexedLambda hands on whatever
 * is left and sets remaining to zero.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector1D
import kotlin.math.roundToLong

/** One frame of [ZeroAnimationState.animateToZero]: moves remaining along the spec towards zero. */
class FrameStep(val state: ZeroAnimationState, val scale: Float, val onFrame: (Float) -> Unit) : (Long) -> Unit {
  override fun invoke(frameTime: Long) {
    val spec = state.convertedSpec
    // On the first frame this makes playTime 0, so the first step is 0.
    if (state.startTime == Long.MIN_VALUE) state.startTime = frameTime
    val start = AnimationVector1D(state.remaining)
    val target = ZeroAnimationState.ZERO_VALUE
    val velocity = state.velocity
    // With scale 0 the play time is the whole duration, so one frame reaches the target.
    val playTime = if (scale == 0f) spec.getDurationNanos(start, target, velocity)
      else ((frameTime - state.startTime) / scale).roundToLong()
    val value = spec.getValueFromNanos(playTime, start, target, velocity).value
    state.velocity = spec.getVelocityFromNanos(playTime, start, target, velocity)
    // Later frames measure only the time since this frame, because the next frame starts again
    // from remaining.
    state.startTime = frameTime
    // Example: remaining 100 and value 90 give a step of 10.
    val step = state.remaining - value
    state.remaining = value
    onFrame(step)
  }
}

/** The final frame of [ZeroAnimationState.animateToZero] (index 23): hands on what remains. */
class IndexedLambda(val state: ZeroAnimationState, val onFrame: (Float) -> Unit, val index: Byte) : (Long) -> Unit {
  override fun invoke(frameTime: Long) {
    onFrame(state.remaining)
    state.remaining = 0f
  }
}
