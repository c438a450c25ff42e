/*
 * Shows a row of primary actions as a nested horizontal list. One PrimaryActionsAdapter, built
 * with the given listener, backs every view this delegate inflates, and each bind submits the
 * item's actions to it.
 */
package se.sollenia.accounts.details.account.adapter.cardpartadapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import delegates.ItemDelegate
import app.ui.binding2.PrimaryActionsBinding
import se.sollenia.accounts.details.account.adapter.AccountDetailsAdapter
import se.sollenia.accounts.details.account.adapter.AccountDetailsAdapter.Item.PrimaryActionsItem
import se.sollenia.common.ui.adapters.PrimaryActionsAdapter
import se.sollenia.ungdom.R

class PrimaryActionsCardPartAdapter(listener: AccountDetailsAdapter.Listener) : ItemDelegate<PrimaryActionsBinding, PrimaryActionsItem>() {

    /**
     * Shared by all bindings, so every inflated view shows the most recently submitted actions.
     */
    val actionsAdapter = PrimaryActionsAdapter(listener)

    override fun itemClass(): Class<PrimaryActionsItem> = PrimaryActionsItem::class.java

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): PrimaryActionsBinding {
        return PrimaryActionsBinding.inflate(inflater, parent).apply {
            recyclerView.adapter = actionsAdapter
            // Horizontal and not reversed, so actions run in layout order.
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
            val horizontalMargin = recyclerView.resources.getDimensionPixelSize(R.dimen.medium_margin)
            // Spacing between actions comes from R.dimen.medium_margin, in pixels.
            recyclerView.addItemDecoration(PrimaryActionsAdapter.SpacingDecoration(horizontalMargin))
            (recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                params.bottomMargin = root.resources.getDimensionPixelSize(R.dimen.margin)
                // Reassigning the params is what makes the new bottom margin take effect. The
                // block is skipped when the layout params are not margin params.
                recyclerView.layoutParams = params
            }
        }
    }

    override fun bind(binding: PrimaryActionsBinding, item: PrimaryActionsItem) {
        actionsAdapter.submitList(item.actions)
    }
}
