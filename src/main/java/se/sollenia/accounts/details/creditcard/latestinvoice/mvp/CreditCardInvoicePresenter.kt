/*
 * The invoice screen asks its presenter only to fetch a card account's transactions.
 */
package se.sollenia.accounts.details.creditcard.latestinvoice.mvp

import app.presenter.BaseView
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount

interface CreditCardInvoicePresenter : BaseView<CreditCardInvoiceView> {
    fun fetchTransactions(account: MasCreditCardAccount)
}
