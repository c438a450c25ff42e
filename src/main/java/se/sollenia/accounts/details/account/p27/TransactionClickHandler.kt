package se.sollenia.accounts.details.account.p27

import android.view.View
import se.sollenia.accounts.details.account.fragment.adapter.P27AllTransactionsAdapter
import se.sollenia.lib.domain.model.accounts.AccountTransaction

/** Forwards P27AllTransactionsAdapter's events to P27AllTransactionsFragment. */
class TransactionClickHandler(private val fragment: P27AllTransactionsFragment) : P27AllTransactionsAdapter.TransactionsListener {
    override fun onLoadMore() = with(fragment) { presenter.showTransactions(getFilteredTransactions(searchQuery)) }

    /** A bankgiro payment shows its bankgiro details; any other transaction opens the details dialog. */
    override fun onTransactionClick(transaction: AccountTransaction.Booked) {
        val bankgiro = transaction.links?.bankgiro
        if (bankgiro != null) fragment.showBGCTransaction(bankgiro, transaction.bookingDate)
        else fragment.showTransactionDetails(transaction.id, fragment.account)
    }

    // The all-transactions list has no action of its own on a long click.
    override fun onTransactionLongClick(transaction: AccountTransaction, view: View) = Unit
}
