package se.sollenia.savings.details.external

import mas.presentation.CoroutineResults
import se.sollenia.model.mas.adapter.account.SebTransaction
import se.sollenia.savings.details.adapter.TransactionListAdapter

/** The external savings screen's transaction taps, as IskTransactionListener answers the ISK screen's. */
class TransactionsListener(
    private val fragment: ExternalSavingsDetailsFragment,
) : TransactionListAdapter.TransactionListener {

    override fun onTransactionClicked(transaction: SebTransaction) {
        CoroutineResults.navigation(fragment).transactions().openDetails(fragment.requireActivity(), fragment.getSebAccount(), transaction)
    }

    /** The account's model reads no pages, so more transactions are read by reading the account anew. */
    override fun onLoadMoreClicked() = fragment.presenter.refresh()
}
