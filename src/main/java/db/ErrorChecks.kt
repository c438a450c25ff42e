@file:JvmName("ErrorChecks")

package db

import io.reactivex.CompletableEmitter

/** Ends a messages call that answers with no value: fails [callback] with [error], else completes it. */
fun checkErrorAndContinue(error: Throwable?, callback: CompletableEmitter) {
    if (error != null) callback.onError(error) else callback.onComplete()
}
