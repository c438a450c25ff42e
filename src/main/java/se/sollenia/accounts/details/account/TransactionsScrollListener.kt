/*
 * Loads the next page of transactions once a scrolled view reaches its bottom. It serves two
 * fragment types, chosen by the integer kind.
 */
package se.sollenia.accounts.details.account

import android.view.View
import app.util.BaseFragment
import se.sollenia.accounts.details.account.p27.P27AllTransactionsFragment

class TransactionsScrollListener(private val fragment: BaseFragment, private val kind: Int) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // kind 0 belongs to AllTransactionsFragment, any other value to P27AllTransactionsFragment
        when(kind) {
            0 -> {
                // The cast throws if kind and the fragment type do not match.
                val transactionsFragment = fragment as AllTransactionsFragment
                // Load more once the list can no longer scroll down
                if(!v.canScrollVertically(1)) {
                    // The list is rebuilt from the current search query and passed together with
                    // the account.
                    transactionsFragment.presenter.showAllTransactions(transactionsFragment.buildTransactionList(transactionsFragment.searchQuery), transactionsFragment.account)
                }
            }
            else -> {
                val transactionsFragment = fragment as P27AllTransactionsFragment
                if(!v.canScrollVertically(1)) {
                    // Requests transactions filtered by the fragment's current search query.
                    transactionsFragment.presenter.showTransactions(transactionsFragment.getFilteredTransactions(transactionsFragment.searchQuery))
                }
            }
        }
    }
}
