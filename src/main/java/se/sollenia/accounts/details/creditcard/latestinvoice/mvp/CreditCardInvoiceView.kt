package se.sollenia.accounts.details.creditcard.latestinvoice.mvp

import app.presenter.BaseListView
import se.sollenia.model.mas.adapter.account.MasCreditCardTransaction

interface CreditCardInvoiceView : BaseListView {
    fun onError(cause: Throwable)

    /** Shows the card account's transactions as fetched; the invoice lists those of its last invoice. */
    fun showTransactions(transactions: List<MasCreditCardTransaction>)
}
