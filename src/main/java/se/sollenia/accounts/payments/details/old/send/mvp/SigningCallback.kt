/*
 * Turns a listener-style signing result into a resumed coroutine. When onSendFilesResult arrives,
 * the presenter unlinks itself and resumes the waiting continuation, either with the MasError or
 * with the result as an IkfBunt. A login request does not end the wait and is passed on to the
 * activity callback.
 */
package se.sollenia.accounts.payments.details.old.send.mvp

import events.AlertMessage
import link.Link.DispatchUtils
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import mas.presentation.AccountResult
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.model.mas.adapter.AbstractTaskPresenter
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas.adapter.model.MasError

// Resumes the signing coroutine with the signed bunt or the signing error.
class SigningCallback(
    private val continuation: CancellableContinuation<IkfBunt>,
    private val callback: LockableActivity.ResultCallback
) : AbstractTaskPresenter() {

    override fun onSendFilesResult(originalResult: AccountResult?) {
        // Unlinks before resuming, because a continuation may be resumed only once.
        DispatchUtils.unlink(this)
        val masError: MasError? = originalResult?.error

        if (masError != null) {
            continuation.resumeWithException(masError)
        } else {
            // Reached only without an error, so the cash result is taken to be the signed IkfBunt.
            val cashResult = originalResult?.cashResult as IkfBunt
            continuation.resume(cashResult)
        }
    }

    override fun onLoginRequested(message: AlertMessage?) {
        // Forwards the alert so the activity can renew the session while signing still waits.
        callback.onSessionUpdate(message!!)
    }

}
