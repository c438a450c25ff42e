/*
 * Shows each details group as one row that holds its own nested vertical list of key-value lines,
 * and acts as the DividerDelegate that tells a DividerDecoration which rows get a divider. Each
 * bind builds a fresh DetailsKeyValueAdapter for the group's items, attaches it with a
 * LinearLayoutManager and then locks the inner list's layout.
 */
package se.sollenia.accounts.details.account.fragment.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.click3.DividerDecoration
import views.inflate
import se.sollenia.ungdom.R

class DetailsGroupAdapter : ListAdapter<P27TransactionDetailsGroup, EmptyViewHolder>(P27TransactionDetailsGroup.DIFF_CALLBACK), DividerDecoration.DividerDelegate {

    // Every group except the last one gets a divider below it.
    override fun getDividerType(viewHolder: RecyclerView.ViewHolder): Int {
        // bindingAdapterPosition is the holder's position within this adapter, so comparing it
        // with itemCount - 1 flags the last row; with three groups, positions 0 and 1 return 2 and
        // position 2 returns 0.
        val lastPosition = viewHolder.bindingAdapterPosition == itemCount - 1
        return if (viewHolder is EmptyViewHolder && !lastPosition) 2 else 0
    }

    override fun onBindViewHolder(holder: EmptyViewHolder, position: Int) {
        val group = getItem(position)

        holder.itemView.setOnLongClickListener(ItemLongClickListener(holder, 0, group))
        val detailsGroupRecyclerView = holder.itemView.findViewById<RecyclerView>(R.id.details_group)
        // A new inner adapter is made on every bind, so a recycled row never shows the items of
        // the group it was bound to before.
        val detailsKeyValueAdapter = DetailsKeyValueAdapter()
        detailsKeyValueAdapter.submitList(group.items)
        detailsGroupRecyclerView.adapter = detailsKeyValueAdapter
        val context = detailsGroupRecyclerView.context
        detailsGroupRecyclerView.layoutManager = LinearLayoutManager(context)
        // suppressLayout(true) blocks further layout requests and scrolling on the inner list, so
        // only the outer list scrolls.
        detailsGroupRecyclerView.suppressLayout(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmptyViewHolder {
        return EmptyViewHolder(parent.inflate(R.layout.list_item_group_p27))
    }
}
