/*
 * Builds a view holder that shows a vertical nested list through a OneLinerAdapter, with the
 * adapter's own divider decoration between rows; the adapter is created once per holder and
 * exposed for callers to fill.
 */
package app.ui.viewholder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding2.CardListBinding

import app.cards.OneLinerAdapter

import se.sollenia.accounts.overview.adapter.AccountsOverviewAdapter

class CardListViewHolder(
    binding: CardListBinding,
    listener: AccountsOverviewAdapter.AccountsOverviewListener
) : AccountsOverviewAdapter.BaseViewHolder(binding.root) {

    val adapter = OneLinerAdapter(listener)

    init {
        binding.recyclerView.apply {
            adapter = this@CardListViewHolder.adapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(OneLinerAdapter.DividerDecoration(context))
        }
    }
}
