/*
 * Turns MAS task callbacks into the result of an Rx SingleEmitter<Bunt>. A task change without an
 * error emits its payload as a Bunt. A step-up error is wrapped in
 * SignBuntRequiresStepUpException, and any other error is emitted as it is. Login requests are
 * passed on to the lock handler.
 */
package se.sollenia.core.app.payment.add

import events.AlertMessage
import events.ErrorEvent
import app.listeners.LoginDispatcherImpl
import io.reactivex.SingleEmitter
import bunt.Bunt
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.model.mas.adapter.AbstractTaskPresenter
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode

class SignErrorCallback(
    private val callback: SingleEmitter<Bunt>,
    private val lockHandler: LockableActivity.ResultCallback
) : AbstractTaskPresenter() {

    @Override
    override fun onExecutingWithoutSigning() {
        AnalyticsTracker.trackEvent("nosign", "bunt-preview", emptyMap())
    }

    @Override
    override fun onTaskChanged(errorEvent: ErrorEvent) {
        // The callback unregisters itself before it emits, so it gets no further callbacks once
        // the single has its result.
        LoginDispatcherImpl.remove(this)
        if (errorEvent.error() == null) {
            callback.onSuccess(errorEvent.payload as Bunt)
            return
        }
        if (errorEvent.error()?.errorCode == MasErrorCode.requiresStepUp) {
            // A missing title or message is passed on as an empty string.
            callback.onError(
                SignBuntRequiresStepUpException(errorEvent.error()?.title.orEmpty(), errorEvent.error()?.message.orEmpty())
            )
        } else {
            callback.onError(errorEvent.error()!!)
        }
    }

    @Override
    override fun onLoginRequested(alertMessage: AlertMessage?) {
        // A null alert message is ignored.
        alertMessage?.let { lockHandler.onSessionUpdate(it) }
    }

    @Override
    override fun onNetworkError(masError: MasError) {
        val code = masError.errorCode
        if (code != null) {
            code.toString()
        }
    }
}
