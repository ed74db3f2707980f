/*
 * Polls a position lookup until the coroutine is cancelled and emits one result per round. A
 * success refreshes the cached lastResult. A failure re-emits the cached value if one exists, and
 * otherwise emits an error.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration

internal suspend fun FlowCollector<Any?>.sampleLoop(timeout: Duration, lookup: PositionLookup, position: RoundedPosition) {
  while (coroutineContext.isActive) {
    val result = runCatching {
      val service = lookup.service
      withContext(service.dispatcher) { service.load(position.latitude, position.longitude) }
    }
    result
      .onSuccess {
        lookup.lastResult = it
        emit(LookupSuccess(it))
      }
      .onFailure {
        // The error text falls back to the exception's class simple name, then to an empty string.
        emit(lookup.lastResult?.let { v -> LookupSuccess(v) } ?:
          LookupError(it.message ?: it::class.simpleName ?: ""))
      }
    // After a failure the next attempt waits for the retry delay instead of the regular timeout.
    delay(if (result.isFailure) PositionLookup.retryDelay else timeout)
  }
}
