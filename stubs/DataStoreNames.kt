// Stand-in for DataStore's read states, which its package keeps internal.
package unnamed

sealed class ip1

/** A read that produced data, held in [b]. */
class yp(val b: Any?) : ip1()

/** The final state: every later read fails with [b]. */
class s91(val b: Throwable) : ip1()

object y10 : ip1()

object sx1 : ip1()

object ex0 : ip1()
