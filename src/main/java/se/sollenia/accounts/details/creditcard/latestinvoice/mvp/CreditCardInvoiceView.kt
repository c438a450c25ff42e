package se.sollenia.accounts.details.creditcard.latestinvoice.mvp

import app.presenter.BaseListView

interface CreditCardInvoiceView : BaseListView {
    fun onError(cause: Throwable)
}
