/*
 * Bridges the registrar-signing result to a suspended coroutine as an OtpResult. Login requests
 * are forwarded to the bunt list listener until the result arrives.
 */
package se.sollenia.accounts.payments.details.old.attest.mvp

import result.OtpResult
import link.Link
import kotlinx.coroutines.CancellableContinuation
import events.AlertMessage
import mas.presentation.AccountResult
import se.sollenia.accounts.payments.details.old.common.mvp.BuntListActivityListener
import se.sollenia.model.mas.adapter.AccountEventAdapter
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import kotlin.coroutines.resume

/**
 * Callback for handling the sign result.
 */
class SignResultCallback(
    private val continuation: CancellableContinuation<OtpResult<IkfBunt>>,
    private val listener: BuntListActivityListener,
) : AccountEventAdapter() {

    override fun onSignResult(result: AccountResult) {
        Link.DispatchUtils.unlink(this)

        // Unlike SignFilesCallback, errors never throw. They resume normally as OtpResult.Error
        // with a null second argument, and success casts cashResult to IkfBunt.
        result.error?.let { continuation.resume(OtpResult.Error(it, null)) } ?: continuation.resume(
            OtpResult.Success(result.cashResult as IkfBunt),
        )
    }

    /**
     * This callback stays linked here, so the sign result can still arrive after a login prompt.
     */
    override fun onLoginRequested(message: AlertMessage) = listener.onSessionUpdate(message)

}
