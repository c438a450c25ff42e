/*
 * Forwards flow events to the attached view: a phone number opens verification, and close ends the
 * flow.
 */
package se.sollenia.core.app.otp

import javax.inject.Inject
import app.presenter.MvpPresenter

internal class OtpFlowPresenterImpl @Inject constructor(
    model: OtpDataSource
) : MvpPresenter<OtpFlowView, OtpDataSource>(model), OtpFlowPresenter {

    override fun showMessage(phoneNumber: String) {
        view.showPhoneNumber(phoneNumber)
    }

    override fun close() {
        view.setLoading(false) // Ends the flow without a successful result
    }
}
