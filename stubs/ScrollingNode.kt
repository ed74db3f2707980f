// Stand-in for a Compose scrolling node and its fling entry, whose packed Velocity constructor
// Compose keeps internal.
package unnamed

class ScrollingNode(val onFling: suspend (Float, Float) -> Unit)

object Fling {
  /** Unpacks x from the high 32 bits and y from the low 32 bits of [velocity]. */
  suspend fun dispatch(target: suspend (Float, Float) -> Unit, velocity: Long) =
    target(Float.fromBits((velocity ushr 32).toInt()), Float.fromBits(velocity.toInt()))
}
