/*
 * Forwards transaction list clicks on the ISK details screen. A transaction click opens that
 * transaction's details for the fragment's deposit account, and a load-more click asks the
 * presenter to load more.
 */
package se.sollenia.savings.details.isk

import mas.presentation.CoroutineResults
import se.sollenia.model.mas.adapter.account.MergedSavingsAccount
import se.sollenia.model.mas.adapter.account.SebTransaction
import se.sollenia.savings.details.adapter.TransactionListAdapter

class IskTransactionListener(
    private val fragment: IskSavingsDetailsFragment,
) : TransactionListAdapter.TransactionListener {

    override fun onTransactionClicked(transaction: SebTransaction) {
        with(fragment) {
            // The fragment's account must be a MergedSavingsAccount, or the cast throws a
            // ClassCastException.
            CoroutineResults.navigation(this).transactions().openDetails(
                requireActivity(),
                (account as MergedSavingsAccount).depositAccount,
                transaction,
            )
        }
    }

    override fun onLoadMoreClicked() {
        fragment.presenter.loadMore()
    }
}
