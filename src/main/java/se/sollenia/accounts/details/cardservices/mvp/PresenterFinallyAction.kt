/*
 * Runs one view call on a presenter when a stream ends, picked by kind; CardServicesPresenterImpl
 * uses kind 0 to hide its loading indicator.
 */
package se.sollenia.accounts.details.cardservices.mvp

import se.sollenia.accounts.payments.details.old.filecontent.mvp.FileContentPresenter
import se.sollenia.core.app.misc.webagreement.WebAgreementSignPresenter
import se.sollenia.core.app.payment.add.AddPaymentPresenter
import se.sollenia.core.app.payment.form.PaymentFormPresenterImpl

class PresenterFinallyAction(
    private val target: app.presenter.MvpPresenter<*, *>,
    private val kind: Int
) : io.reactivex.functions.Action {

    override fun run() {
        // The target must be of the class that its kind casts to, or run throws
        // ClassCastException; every kind above 3 submits the payment form.
        when (kind) {
            0 -> (target as CardServicesPresenterImpl).view.hideLoading()
            1 -> (target as FileContentPresenter).view.showContent()
            2 -> (target as WebAgreementSignPresenter).view.hideRetry()
            3 -> (target as AddPaymentPresenter).view.hideProgress()
            else -> (target as PaymentFormPresenterImpl).view.submitPayment()
        }
    }

}
