/*
 * Builds a view holder that shows inline messages as a vertical nested list, spaced by a margin,
 * with change animations off so updated messages redraw without a crossfade.
 */
package app.ui.viewholder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import app.ui.binding2.InlineMessageBinding

import se.sollenia.accounts.overview.adapter.AccountsOverviewAdapter
import se.sollenia.common.ui.inlinemessage.InlineMessageAdapter
import se.sollenia.common.ui.inlinemessage.SpacingDecoration
import se.sollenia.ungdom.R

class InlineMessageViewHolder(
    binding: InlineMessageBinding,
    listener: AccountsOverviewAdapter.AccountsOverviewListener
) : AccountsOverviewAdapter.BaseViewHolder(binding.root) {

    val adapter = InlineMessageAdapter(listener)

    init {
        binding.recyclerView.apply {
            adapter = this@InlineMessageViewHolder.adapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // getDimensionPixelSize converts the margin resource to whole pixels for the screen
            // density; SpacingDecoration receives that pixel value.
            val margin = resources.getDimensionPixelSize(R.dimen.margin)
            // The safe cast on the next line leaves a null or non-SimpleItemAnimator animator untouched.
            addItemDecoration(SpacingDecoration(margin))
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
    }
}
