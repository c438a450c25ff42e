package oe

import androidx.viewpager2.widget.ViewPager2
import se.sollenia.accounts.overview.adapter.AccountsOverviewAdapter
import se.sollenia.accounts.overview.adapter.AccountsSummationAdapter.AccountsSummationState
import se.sollenia.accounts.overview.viewholder.items.AccountsSummationViewHolder

/**
 * The summation pager's page listener: remembers whether the expenses (PFM) page is the one shown,
 * which the summation bind reads back to pick the start page.
 */
class PersonalisedContentPageListener(
    private val summation: AccountsSummationViewHolder,
    private val item: AccountsOverviewAdapter.AdapterItem.Summation
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        summation.preferences.showPfmWidget = item.summationItems.getOrNull(position) is AccountsSummationState.ExpensesState
    }
}
