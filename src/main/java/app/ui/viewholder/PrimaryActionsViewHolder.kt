/*
 * Builds a view holder that lays out primary actions in a horizontal nested list, with a medium
 * margin of spacing between them.
 */
package app.ui.viewholder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding2.PrimaryActionsBinding

import se.sollenia.accounts.overview.adapter.AccountsOverviewAdapter
import se.sollenia.common.ui.adapters.PrimaryActionsAdapter
import se.sollenia.ungdom.R

class PrimaryActionsViewHolder(
    val binding: PrimaryActionsBinding,
    listener: AccountsOverviewAdapter.AccountsOverviewListener
) : AccountsOverviewAdapter.BaseViewHolder(binding.root) {

    val adapter = PrimaryActionsAdapter(listener)

    init {
        binding.recyclerView.apply {
            adapter = this@PrimaryActionsViewHolder.adapter
            // HORIZONTAL with reverseLayout false, so the first action sits at the start edge.
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            val margin = resources.getDimensionPixelSize(R.dimen.medium_margin)
            addItemDecoration(PrimaryActionsAdapter.SpacingDecoration(margin))
        }
    }

    companion object {
        /**
         * A compile-time constant on the companion, readable as PrimaryActionsViewHolder.VIEW_TYPE
         * without an instance.
         */
        const val VIEW_TYPE = 0
    }
}
