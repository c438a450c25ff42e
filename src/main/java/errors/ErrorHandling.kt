package errors

import kotlin.coroutines.cancellation.CancellationException

/**
 * A cancelled coroutine is not a failed request: cancellation is rethrown, any other error is left
 * to the caller.
 */
fun handleException(error: Throwable) {
    if (error is CancellationException) {
        throw error
    }
}
