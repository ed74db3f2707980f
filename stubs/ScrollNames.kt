// Stand-in for a Compose scrolling node (xg1) and its fling entry (tg1), whose packed Velocity
// constructor Compose keeps internal.
package unnamed

class xg1(val W: suspend (Float, Float) -> Unit)

object tg1 {
  /** Unpacks x from the high 32 bits and y from the low 32 bits of [velocity]. */
  suspend fun a(target: suspend (Float, Float) -> Unit, velocity: Long) =
    target(Float.fromBits((velocity ushr 32).toInt()), Float.fromBits(velocity.toInt()))
}
