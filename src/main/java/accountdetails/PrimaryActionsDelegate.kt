/*
 * Shows the primary-actions row as a horizontal RecyclerView driven by a PrimaryActionsAdapter
 * that receives the fragment listener. createBinding sets up the adapter, item spacing and a
 * bottom margin once per inflated layout, and bind submits the item's action list. All bindings
 * made by this delegate share the one adapter.
 */
package accountdetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import delegates.ItemDelegate
import app.ui.click3.DiffItem
import se.sollenia.accounts.details.account.p27.P27AccountDetailsFragment
import se.sollenia.accounts.details.account.fragment.adapter.P27AccountDetailsAdapter.Item
import se.sollenia.common.ui.adapters.PrimaryActionsAdapter
import se.sollenia.ungdom.R
import app.ui.binding2.PrimaryActionsBinding

internal class PrimaryActionsDelegate(listener: P27AccountDetailsFragment.Listener) : ItemDelegate<ViewBinding, DiffItem<*>>() {
    private val primaryActionsAdapter: PrimaryActionsAdapter = PrimaryActionsAdapter(listener)

    override fun itemClass() = Item.PrimaryActions::class.java

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) =
            PrimaryActionsBinding.inflate(inflater, parent).apply {
                recyclerView.apply {
                    adapter = primaryActionsAdapter
                    // Lays items out left to right, not reversed.
                    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    addItemDecoration(PrimaryActionsAdapter.SpacingDecoration(resources.getDimensionPixelSize(R.dimen.medium_margin)))
                    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                        // Applied only when the layout params support margins; otherwise the
                        // margin is left as inflated.
                        it.bottomMargin = root.resources.getDimensionPixelSize(R.dimen.margin)
                        // Reassigning layoutParams makes the view request a new layout, so the
                        // changed margin takes effect.
                        layoutParams = it
                    }
                }
            }

    override fun bind(viewBinding: ViewBinding, item: DiffItem<*>) = (viewBinding as PrimaryActionsBinding).let {
        item as Item.PrimaryActions
        primaryActionsAdapter.submitList(item.items)
    }
}
