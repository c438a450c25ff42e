package se.sollenia.accounts.overview.accountsoverview

import androidx.recyclerview.widget.RecyclerView
import se.sollenia.accounts.payments.util.scrollToTop

/**
 * Scrolls the accounts list back to the top when items are inserted at its start.
 */
internal class AccountsListDataObserver(private val fragment: P27AccountsOverviewFragment) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        // Only inserts at the very start scroll back to the top; inserts further down keep the
        // current position.
        if (positionStart == 0) {
            fragment.scrollToTop(fragment.binding.accountsList)
        }
    }
}
