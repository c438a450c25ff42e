/*
 * Renders the inline-message row of the account details list as a nested vertical RecyclerView.
 * createBinding wires one shared InlineMessageAdapter into each inflated layout, and bind submits
 * the row item's message list to that adapter. Since every binding this delegate creates uses the
 * same adapter, they all show whichever list was bound last.
 */
package accountdetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import delegates.ItemDelegate
import app.ui.click3.DiffItem
import se.sollenia.accounts.details.account.fragment.adapter.P27AccountDetailsAdapter.Item
import se.sollenia.common.ui.inlinemessage.InlineMessageAdapter
import se.sollenia.common.ui.inlinemessage.SpacingDecoration
import se.sollenia.ungdom.R
import app.ui.binding2.InlineMessageBinding

internal class InlineMessageDelegate : ItemDelegate<ViewBinding, DiffItem<*>>() {
    /**
     * Created once per delegate, so the list state lives here rather than in each view holder.
     */
    private val inlineMessageAdapter: InlineMessageAdapter = InlineMessageAdapter(null)

    override fun itemClass() = Item.InlineMessage::class.java

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) =
            InlineMessageBinding.inflate(inflater, parent).apply {
                recyclerView.apply {
                    adapter = inlineMessageAdapter
                    layoutManager = LinearLayoutManager(context)
                    addItemDecoration(SpacingDecoration(
                            verticalSpacing = resources.getDimensionPixelSize(R.dimen.margin)
                    ))
                    (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
                }
            }

    override fun bind(viewBinding: ViewBinding, item: DiffItem<*>) = (viewBinding as InlineMessageBinding).let {
        // Throws ClassCastException for any other item type; itemClass limits this delegate to
        // Item.InlineMessage.
        item as Item.InlineMessage
        inlineMessageAdapter.submitList(item.items)
    }
}
