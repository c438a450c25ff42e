/*
 * Bridges the file-signing result to a suspended coroutine. It also relays login requests to the
 * caller's listener while signing is pending.
 */
package se.sollenia.accounts.payments.details.old.attest.mvp

import androidx.appcompat.widget.BackendResult
import link.Link
import kotlinx.coroutines.CancellableContinuation
import events.AlertMessage
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.model.mas.adapter.AccountEventAdapter
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Callback for the result of signing a file in a [LockableActivity].
 */
class SignFilesCallback(
    private val continuation: CancellableContinuation<IkfBunt>,
    private val listener: LockableActivity.ResultCallback,
) : AccountEventAdapter() {

    override fun onSignFilesResult(response: BackendResult) {
        Link.DispatchUtils.unlink(this)

        // A response error resumes the coroutine with that exception. Otherwise the second part
        // must be an IkfBunt, which becomes the result.
        response.error()?.let { continuation.resumeWithException(it) }
            ?: continuation.resume(response.second as IkfBunt)
    }

    /**
     * Login requests do not unlink the callback, so signing can still complete afterwards.
     */
    override fun onLoginRequested(message: AlertMessage) = listener.onSessionUpdate(message)
}
