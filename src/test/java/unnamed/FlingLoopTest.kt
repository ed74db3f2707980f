/*
 * Checks that fling hands the node's onFling exactly the x and y it was given, including a
 * negative fractional y.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class FlingLoopTest {
  @Test
  fun flingHandsOnBothComponents() = runBlocking {
    var seen: Pair<Float, Float>? = null
    fling(ScrollingNode { x, y -> seen = x to y }, 1234.5f, -678.25f)
    assertEquals(1234.5f to -678.25f, seen)
  }
}
