/*
 * Adapts the presenter to the inline-message handler: incoming messages are ignored, and clearing
 * a message hides the view's loading indicator and fetches the transactions again.
 */
package se.sollenia.accounts.details.creditcard.details.mvp

import messages.CompanyMessage
import se.sollenia.common.ui.inlinemessage.InlineMessageHandler

class CreditCardDetailsListener (
        presenter: CreditCardDetailsPresenterImpl
) : InlineMessageHandler {

    val presenter: CreditCardDetailsPresenterImpl = presenter

    override fun show(companyMessage: CompanyMessage) {
        // Message not relevant for this screen
    }

    override fun clear() {
        presenter.view.hideLoading()
        presenter.fetchCreditCardTransactions()
    }
}
