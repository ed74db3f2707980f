// Stand-in names for Compose's animation classes, mapped onto the real ones.
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.VectorizedAnimationSpec
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.ui.MotionDurationScale
import kotlin.coroutines.CoroutineContext

typealias w8 = AnimationSpec<Float>
typealias mz1 = VectorizedAnimationSpec<AnimationVector1D>
typealias y8 = AnimationVector1D
typealias j7 = (Float) -> Unit
typealias cb = () -> Unit

fun w8.a(converter: TwoWayConverter<Float, AnimationVector1D>): mz1 = vectorize(converter)

fun cb.a() = invoke()

object b52 {
  val l = Float.VectorConverter
}

object kr0 {
  val h = MotionDurationScale.Key
}

fun MotionDurationScale.u() = scaleFactor

object xp0 {
  @OptIn(ExperimentalComposeApi::class)
  fun w(context: CoroutineContext): MonotonicFrameClock = context.monotonicFrameClock
}

suspend fun <R> MonotonicFrameClock.a(block: (Long) -> R): R = withFrameNanos(block)

object ke0 {
  fun c(message: String): Nothing = throw IllegalStateException(message)
}
