/*
 * Both actions launch a coroutine from PresenterScopes.getStartedScope and pass any error result
 * to the view's onError. Closing and the resend message go to the shared flow presenter.
 */
package se.sollenia.core.app.otp.verify.mvp

import kotlinx.coroutines.launch
import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import result.OtpResult
import se.sollenia.core.app.otp.OtpDataSource
import se.sollenia.core.app.otp.OtpFlowPresenter

/**
 * Drives the verify step: checks the entered code, and on request sends a new one to the phone.
 */
internal class VerifyOtpPresenterImpl(
    model: OtpDataSource,
    private val flowPresenter: OtpFlowPresenter
) : MvpPresenter<OtpVerifyView, OtpDataSource>(model), OtpVerifyPresenter {
    /**
     * Each call makes a new Navigator whose only action closes the whole OTP flow.
     */
    override fun getNavigator() = OtpVerifyPresenter.Navigator { flowPresenter.close() }

    override fun verifyCode(code: String) {
        PresenterScopes.getStartedScope(this).launch {
            // The spinner is hidden before the result is checked, so it goes away on success and
            // error alike. A successful result adds nothing further here.
            view.showLoading()
            val result = model.loadOrder(code)
            view.hideLoading()
            if (result is OtpResult.Error) view.onError(result.error)
        }
    }

    override fun resendCode(phoneNumber: String) {
        PresenterScopes.getStartedScope(this).launch {
            // Results other than Success or Error are ignored. The phone number is used only for
            // the confirmation message.
            when (val result = model.loadVerification()) {
                is OtpResult.Success -> flowPresenter.showMessage(phoneNumber)
                is OtpResult.Error -> view.onError(result.error)
                else -> {}
            }
        }
    }
}
