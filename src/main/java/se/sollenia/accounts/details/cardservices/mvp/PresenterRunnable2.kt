package se.sollenia.accounts.details.cardservices.mvp

import se.sollenia.accounts.payments.details.old.filecontent.mvp.FileContentPresenter
import se.sollenia.core.app.misc.webagreement.WebAgreementSignPresenter
import se.sollenia.core.app.payment.add.AddPaymentPresenter
import se.sollenia.core.app.payment.form.PaymentFormPresenterImpl

class PresenterRunnable2(
    private val target: p3.c_2<*, *>,
    private val kind: Int
) : pa.a_2 {

    /**
     * kind decides which presenter class target is cast to, and a target of another class throws.
     * Any kind above 3 submits the payment form.
     */
    override fun run() {
        when (kind) {
            0 -> (target as CardServicesPresenterImpl).g3().hideLoading()
            1 -> (target as FileContentPresenter).g3().showContent()
            2 -> (target as WebAgreementSignPresenter).g3().hideRetry()
            3 -> (target as AddPaymentPresenter).g3().hideProgress()
            else -> (target as PaymentFormPresenterImpl).g3().submitPayment()
        }
    }

}
