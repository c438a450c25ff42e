/*
 * Passes a pull-to-refresh gesture to the presenter of the details fragment it was built for, and
 * both branches call refresh with false.
 */
package se.sollenia.savings.details.isk

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import se.sollenia.savings.details.BaseSavingsDetailsFragment
import se.sollenia.savings.details.isk.p27.P27IskSavingsDetailsFragment

// index 0 refreshes an IskSavingsDetailsFragment, any other index a P27IskSavingsDetailsFragment
class SavingsRefreshListener(private val target: BaseSavingsDetailsFragment<*>, private val index: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (index) {
            // The index must match the target's type, because a mismatched pair throws a
            // ClassCastException on refresh.
            0 -> (target as IskSavingsDetailsFragment).presenter.refresh(false)
            else -> (target as P27IskSavingsDetailsFragment).presenter.refresh(false)
        }
    }
}
