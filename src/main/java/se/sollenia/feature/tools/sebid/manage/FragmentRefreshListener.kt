package se.sollenia.feature.tools.sebid.manage

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.BaseFragment
import se.sollenia.savings.details.SavingsDetailsFragment

// [kind] 0 refreshes the SEB ids, any other value the savings details.
class FragmentRefreshListener(@JvmField val owner: BaseFragment, @JvmField val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (kind) {
            // The owner must match kind, because a mismatched cast throws ClassCastException on
            // the first refresh.
            0 -> (owner as ManageSebIdsFragment).refreshIds()
            else -> (owner as SavingsDetailsFragment).presenter.refresh()
        }
    }
}
