package se.sollenia.accounts.payments.details.old.common.mvp

import events.AlertMessage
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import link.Link
import mas.presentation.AccountResult
import se.sollenia.model.mas.adapter.AbstractTaskPresenter

/**
 * Resumes the signing of the list's tasks when the adapter reports its end, with the error it
 * failed with; the session's messages on the way go to [viewState].
 */
class SignTasksClient(
    private val continuation: CancellableContinuation<Unit>,
    private val viewState: BuntListActivityListener?,
) : AbstractTaskPresenter() {

    override fun onSendFilesResult(a: AccountResult?) {
        Link.DispatchUtils.unlink(this)
        val error = a?.error
        if (error != null) {
            continuation.resumeWithException(error)
        } else {
            continuation.resume(Unit)
        }
    }

    override fun onLoginRequested(d: AlertMessage?) {
        viewState?.onSessionUpdate(d!!)
    }
}
