package se.sollenia.accounts.payments.details.old.common.mvp

import bunt.Bunt
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import link.Link
import mas.presentation.AccountResult
import se.sollenia.model.mas.adapter.AbstractTaskPresenter

/** Resumes the waiting load with the bunt that the adapter delivers, or with the error of the load. */
class BuntClient<T : Bunt>(private val continuation: CancellableContinuation<T>) : AbstractTaskPresenter() {

    override fun onBuntResult(result: AccountResult) {
        // Unregisters before resuming, so a later answer cannot resume the continuation again.
        Link.DispatchUtils.unlink(this)
        val error = result.error
        if (error != null) {
            continuation.resumeWithException(error)
        } else {
            @Suppress("UNCHECKED_CAST")
            continuation.resume(result.cashResult as T)
        }
    }
}
