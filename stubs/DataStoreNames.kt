// Stand-in names for DataStore: gt0 is its Preferences, ip1 and its kinds the read states that
// its package keeps internal.
package unnamed

import androidx.datastore.preferences.core.Preferences

typealias gt0 = Preferences

fun <T> gt0.c(key: Preferences.Key<T>): T? = get(key)

sealed class ip1

/** A read that produced data, held in [b]. */
class yp(val b: Any?) : ip1()

/** The final state: every later read fails with [b]. */
class s91(val b: Throwable) : ip1()

object y10 : ip1()

object sx1 : ip1()

object ex0 : ip1()
