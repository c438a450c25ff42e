package se.sollenia.core.app.payment.form

import io.reactivex.functions.Action as SimpleAction

internal class PaymentFormRunnable(
        private val presenter: PaymentFormPresenterImpl,
        private val index: Int) : SimpleAction {

    override fun run() {
        // Index 0 looks up a matching recipient; any other index ends the receiver's loading.
        when (index) {
            0 -> presenter.findMatchingRecipient(null)
            else -> presenter.view.hideLoading()
        }
    }
}
