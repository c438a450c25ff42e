package db

import kotlin.coroutines.cancellation.CancellationException

/**
 * For a catch block inside a coroutine: a cancellation is thrown on, so that catching every
 * exception doesn't keep a cancelled coroutine running; any other exception is left to the caller.
 */
fun Throwable.handleCaughtException() {
    if (this is CancellationException) throw this
}
