// Stand-in for DataStore's read states, which its package keeps internal.
package unnamed

sealed class State

/** A read that produced data, held in [value]. */
class Data(val value: Any?) : State()

/** A read that failed with [readException]. */
class ReadException(val readException: Throwable) : State()

/** The states that the data flow never expects; meeting one is a bug in DataStore. */
object y10 : State()

object sx1 : State()

object ex0 : State()
