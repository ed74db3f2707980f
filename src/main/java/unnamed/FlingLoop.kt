package unnamed

internal suspend fun fling(source: ScrollingNode, velocityX: Float, velocityY: Float) {
  // Both components travel as one long: x in the high 32 bits, y in the low 32 bits.
  val packed = (velocityX.toRawBits().toLong() shl 32) or (velocityY.toRawBits().toLong() and 0xffffffffL)
  Fling.dispatch(source.onFling, packed)
}
