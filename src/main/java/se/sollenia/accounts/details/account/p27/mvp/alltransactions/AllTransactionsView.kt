/*
 * Declares the calls made on the all-transactions screen: the presenter drives loading, the error
 * message and the rows, and the click handler opens either kind of detail.
 */
package se.sollenia.accounts.details.account.p27.mvp.alltransactions

import app.presenter.BaseListView
import se.sollenia.accounts.details.account.fragment.adapter.TransactionsItem
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount

/** The P27 all-transactions screen, as P27AllTransactionsFragment shows it. */
interface AllTransactionsView : BaseListView {
    fun showLoading()
    fun hideLoading()
    fun onTransactionsLoaded(transactionItems: List<TransactionsItem>)
    /**
     * The account id may be null, so details can open without one.
     */
    fun showTransactionDetails(transactionId: AccountTransaction.Id, accountId: TinkifiedAccount.Id?)
    fun showBGCTransaction(bankgiro: AccountTransaction.Booked.Bankgiro, bookingDate: String)
    fun setErrorMessageVisible(errorMessageVisible: Boolean)
}
