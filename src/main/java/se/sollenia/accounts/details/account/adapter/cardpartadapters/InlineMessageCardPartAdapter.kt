/*
 * Renders an inline-message row as a nested vertical list. Every binding this delegate inflates is
 * wired to the one InlineMessageAdapter it owns, so each view shows whatever list was submitted
 * last. Binding only hands the item's messages to that shared adapter.
 */
package se.sollenia.accounts.details.account.adapter.cardpartadapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import delegates.ItemDelegate
import app.ui.binding2.InlineMessageBinding
import se.sollenia.accounts.details.account.adapter.AccountDetailsAdapter.Item.InlineMessageItem
import se.sollenia.common.ui.inlinemessage.InlineMessageAdapter
import se.sollenia.common.ui.inlinemessage.SpacingDecoration
import se.sollenia.ungdom.R

class InlineMessageCardPartAdapter : ItemDelegate<InlineMessageBinding, InlineMessageItem>() {

    /**
     * A single nested adapter, built with a null argument and shared by every binding this
     * delegate creates.
     */
    val inlineMessageAdapter = InlineMessageAdapter(null)

    override fun itemClass(): Class<InlineMessageItem> = InlineMessageItem::class.java

    /**
     * Configures the nested list once per inflated view and turns off change animations, so
     * updated messages redraw without the change animation.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): InlineMessageBinding {
        return InlineMessageBinding.inflate(inflater, parent).apply {
            recyclerView.adapter = inlineMessageAdapter
            // Vertical and not reversed, so messages stack from top to bottom.
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
            val verticalMargin = recyclerView.resources.getDimensionPixelSize(R.dimen.margin)
            // Adds spacing of R.dimen.margin, in pixels, through SpacingDecoration.
            recyclerView.addItemDecoration(SpacingDecoration(verticalMargin))
            (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
    }

    override fun bind(binding: InlineMessageBinding, item: InlineMessageItem) {
        // Replaces the shared adapter's content with this item's messages on every bind.
        inlineMessageAdapter.submitList(item.message)
    }
}
