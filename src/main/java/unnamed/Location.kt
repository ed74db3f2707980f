package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.math.round
import kotlin.time.Duration.Companion.seconds

data class LocationSample(val latitude: Double, val longitude: Double, val speed: Float?)

sealed class LocationState

data class LocationAvailable(val sample: LocationSample) : LocationState()

object LocationUnavailable : LocationState()

data class FloatValue(val value: Float)

data class RoundedPosition(val latitude: Double, val longitude: Double)

/** Loads results for a position; the library's caller hands it in. */
interface PositionService {
  val dispatcher: CoroutineContext

  suspend fun load(latitude: Double, longitude: Double): Any?
}

/** The position lookup that [sampleLoop] runs: its service and the last result it loaded. */
class PositionLookup(val service: PositionService) {
  var lastResult: Any? = null

  companion object {
    /** The wait after a failed load. */
    val retryDelay = 10.seconds

    /** Rounds to two decimals. */
    fun roundCoordinate(value: Double): Double = round(value * 100) / 100
  }
}

data class LookupSuccess(val result: Any?)

data class LookupError(val message: String)
