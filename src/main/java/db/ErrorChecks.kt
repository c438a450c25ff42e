@file:JvmName("ErrorChecks")

package db

import io.reactivex.CompletableEmitter
import io.reactivex.SingleEmitter

/** Ends a messages call that answers with no value: fails [callback] with [error], else completes it. */
fun checkErrorAndContinue(error: Throwable?, callback: CompletableEmitter) {
    if (error != null) callback.onError(error) else callback.onComplete()
}

/** Ends a messages call that answers with a value: fails [callback] with [error], else hands it [data]. */
fun <T> checkErrorAndEmit(data: T?, error: Throwable?, callback: SingleEmitter<T>) {
    when {
        error != null -> callback.onError(error)
        data != null -> callback.onSuccess(data)
        else -> callback.onError(NoSuchElementException("The answer holds no data"))
    }
}
