/*
 * Turns the adapter's signing callbacks into the outcome of a single RxJava emitter. Both
 * onTaskChanged and onBuntResult end in onTaskChanged: it unlinks the presenter, then emits an
 * error or the data. Login requests go to the activity handler, and signing without a signature is
 * only tracked.
 */
package se.sollenia.accounts.payments.repository

import events.AlertMessage
import link.Link
import events.ErrorEvent
import mas.presentation.AccountResult
import io.reactivex.SingleEmitter
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.core.app.payment.add.SignBuntRequiresStepUpException
import se.sollenia.model.mas.adapter.AbstractTaskPresenter
import se.sollenia.model.mas.adapter.bunt.IkpBunt
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode

class BuntSignResultCallback(
    private val callback: SingleEmitter<IkpBunt>,
    private val activityHandler: LockableActivity.ResultCallback,
) : AbstractTaskPresenter() {

    override fun onLoginRequested(alertMessage: AlertMessage?) {
        // The alert message must not be null, because the !! throws before the handler is reached.
        activityHandler.onSessionUpdate(alertMessage!!)
    }

    override fun onExecutingWithoutSigning() {
        AnalyticsTracker.trackEvent("nosign", "bunt", emptyMap())
    }

    override fun onTaskChanged(errorEvent: ErrorEvent) {
        Link.DispatchUtils.unlink(this)

        if (errorEvent.error() != null) {
            // A step-up error code becomes SignBuntRequiresStepUpException, with a null detail or
            // message passed on as an empty string; every other error code is passed through
            // unchanged.
            if (errorEvent.error()!!.errorCode == MasErrorCode.requiresStepUp)
                callback.onError(
                    SignBuntRequiresStepUpException(errorEvent.error()!!.details.orEmpty(), errorEvent.error()!!.message.orEmpty())
                )
            else
                callback.onError(errorEvent.error()!!)
        } else {
            // Data that is not an IkpBunt fails the cast and is reported as a generic error
            // instead of escaping.
            try {
                callback.onSuccess(errorEvent.data as IkpBunt)
            } catch (ignore: Exception) {
                callback.onError(Exception("unknown error"))
            }
        }
    }

    /** The signed bunt as the adapter ends the signing (its completeTask): the same end as [onTaskChanged]. */
    override fun onBuntResult(result: AccountResult) = onTaskChanged(ErrorEvent(result.error, 14, result.cashResult))

    override fun onNetworkError(signal: MasError) {
        // The error code is only read; nothing is reported.
        if (signal.code != null)
            signal.code.toString()
    }

}
