/*
 * Drives the OTP order screen. When the presenter starts, it asks the OtpDataSource for a phone
 * number and tells the OtpOrderView what to show. orderOtp asks the same data source for a
 * verification and reports the outcome to analytics, the view and the OtpFlowPresenter. Both paths
 * run as coroutines in the scope PresenterScopes gives for this presenter's started state, and
 * both end with view.navigateBack() whatever the result.
 */
package se.sollenia.core.app.otp.order.mvp

import kotlinx.coroutines.launch
import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import result.OtpResult
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.core.app.otp.OtpDataSource
import se.sollenia.core.app.otp.OtpFlowPresenter
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode

internal class OrderOtpPresenterImpl(
    model: OtpDataSource,
    val flowPresenter: OtpFlowPresenter
) : MvpPresenter<OtpOrderView, OtpDataSource>(model), OtpOrderPresenter {
    override fun onStarted() {
        PresenterScopes.getStartedScope(this).launch {
            view.showLoading()
            // A Success with a non-empty number shows it through showOrderId. A Success with an
            // empty string shows the confirmation, and so does any Error, but only Error also
            // passes the error to onError.
            when (val result = model.loadPhoneNumber()) {
                is OtpResult.Success -> {
                    val phoneNumber = result.value
                    if (phoneNumber.isNotEmpty()) {
                        view.showOrderId(phoneNumber)
                    } else {
                        view.showConfirmation()
                    }
                }
                is OtpResult.Error -> {
                    view.showConfirmation()
                    view.onError(result.error)
                }
                is OtpResult.Loading -> { }
                // Loading, Idle, Initial and Empty change nothing on the view, yet navigateBack
                // below still runs for them.
                OtpResult.Idle, OtpResult.Initial, OtpResult.Empty -> { }
            }
            view.navigateBack()
        }
    }

    /**
     * Delegates to orderOtpSms, where the phone number is not passed to the data source and is
     * used only for flowPresenter.showMessage after a success.
     */
    override fun orderOtp(phoneNumber: String) = orderOtpSms(phoneNumber)

    fun orderOtpSms(phoneNumber: String) {
        PresenterScopes.getStartedScope(this).launch {
            view.hideLoading()
            when (val result = model.loadVerification()) {
                is OtpResult.Success -> {
                    AnalyticsTracker.track(
                        "BANK_SIGN_STEPUP_REQUEST_SMS_SUCCESS",
                        "stepup verification",
                        emptyMap()
                    )
                    flowPresenter.showMessage(phoneNumber)
                }
                is OtpResult.Error -> {
                    // Maps known MAS error codes to a short description for analytics
                    val errorDescription: String =
                        if (result.error is MasError) {
                            // Only a MasError carries an errorCode. For example,
                            // otpMissingPhoneNumber is tracked as "missing phone number", an
                            // unlisted code falls back to the error's message or "unknown", and
                            // any other error type is always "unknown".
                            when (result.error.errorCode) {
                                MasErrorCode.otpServiceUnavailable -> "service unavailable"
                                MasErrorCode.otpMissingPhoneNumber -> "missing phone number"
                                MasErrorCode.otpCreationOutOfAttempts -> "creation out of attempts"
                                else -> result.error.message ?: "unknown"
                            }
                        } else {
                            "unknown"
                        }
                    AnalyticsTracker.track(
                        "BANK_SIGN_STEPUP_REQUEST_SMS_FAILED",
                        "stepup verification",
                        mapOf("error" to errorDescription)
                    )
                    view.onError(result.error)
                }
                is OtpResult.Loading -> { }
                OtpResult.Idle, OtpResult.Initial, OtpResult.Empty -> { }
            }
            view.navigateBack()
        }
    }
}
