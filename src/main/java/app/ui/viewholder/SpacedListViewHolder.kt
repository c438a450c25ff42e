/*
 * Builds a view holder that shows feature cards in a vertical nested list, with margin spacing
 * between cards and all item animations turned off.
 */
package app.ui.viewholder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding2.FeatureCardsBinding

import se.sollenia.common.ui.adapters.decorator.CardSpacingDecoration

import app.cards.CardListAdapter

import se.sollenia.accounts.overview.adapter.AccountsOverviewAdapter
import se.sollenia.common.ui.adapters.decorator.CardSpacingMode
import se.sollenia.ungdom.R

class SpacedListViewHolder(
    binding: FeatureCardsBinding,
    listener: AccountsOverviewAdapter.AccountsOverviewListener
) : AccountsOverviewAdapter.BaseViewHolder(binding.root) {

    val adapter = CardListAdapter(listener)

    init {
        binding.recyclerView.apply {
            adapter = this@SpacedListViewHolder.adapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // A null animator skips every add, remove, move and change animation, not only the
            // change animations that the other holders turn off.
            itemAnimator = null
            val margin = resources.getDimensionPixelSize(R.dimen.margin)
            addItemDecoration(CardSpacingDecoration(margin, 0, CardSpacingMode.BETWEEN))
        }
    }
}
