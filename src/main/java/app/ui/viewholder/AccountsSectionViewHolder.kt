/*
 * Sets up a view holder whose row is a nested vertical RecyclerView fed by its own
 * AccountsSectionAdapter. The adapter is built once, when the holder is created, and kept as a
 * public field for callers to fill.
 */
package app.ui.viewholder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import app.ui.binding4.AccountsSectionBinding

import overview.ContentFactory

import se.sollenia.accounts.overview.adapter.AccountsOverviewAdapter
import se.sollenia.accounts.overview.adapter.AccountsSectionAdapter
import se.sollenia.accounts.overview.adapter.OverviewItemDecoration

class AccountsSectionViewHolder(
    val binding: AccountsSectionBinding,
    listener: AccountsOverviewAdapter.AccountsOverviewListener,
    contentFactory: ContentFactory
) : AccountsOverviewAdapter.BaseViewHolder(binding.root) {

    val adapter = AccountsSectionAdapter(listener, contentFactory)

    init {
        binding.recyclerView.apply {
            adapter = this@AccountsSectionViewHolder.adapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(OverviewItemDecoration(context))
            // Only an animator of type SimpleItemAnimator is changed; a null or different animator is left as it
            // is.
            val im = itemAnimator
            // With change animations off, an item updated through notifyItemChanged is rebound in
            // place instead of crossfading between its old and new views.
            if(im is SimpleItemAnimator) im.supportsChangeAnimations = false
        }
    }
}
