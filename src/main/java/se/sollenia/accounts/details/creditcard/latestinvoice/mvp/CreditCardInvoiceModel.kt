/*
 * Declares one suspending fetch of a credit card account's transactions, with a caller-chosen
 * refresh flag.
 */
package se.sollenia.accounts.details.creditcard.latestinvoice.mvp

import app.presenter.MvpModel
import se.sollenia.accounts.repository.AccountsRepository
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount

interface CreditCardInvoiceModel : MvpModel {
    suspend fun fetchTransactions(account: MasCreditCardAccount, shouldRefresh: Boolean): AccountsRepository.FetchResult
}
