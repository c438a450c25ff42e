/*
 * Outer level of the details screen: each section row shows an optional header above a nested
 * RecyclerView of groups run by DetailsGroupAdapter, which in turn nests DetailsKeyValueAdapter
 * for the lines. Every bind creates a new group adapter and layout manager, then builds a fresh
 * DividerDecoration styled with the margin padding and the separator and background colors, and
 * swaps it in for any earlier one.
 */
package se.sollenia.accounts.details.account.fragment.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import views.inflate
import app.ui.click3.DividerDecoration
import se.sollenia.ungdom.R

class DetailsSectionAdapter : ListAdapter<P27TransactionDetailsSection, SpacerViewHolder>(P27TransactionDetailsSection.DIFF_CALLBACK) {

    override fun getItemViewType(position: Int): Int = 0

    override fun onBindViewHolder(holder: SpacerViewHolder, position: Int) {
        val section = getItem(position)
        val itemView = holder.itemView
        val sectionHeader = itemView.findViewById<TextView>(R.id.sectionHeader)
        val headerText = section.sectionHeader
        // A null or empty header hides the TextView with GONE so it takes no space. Any other text
        // makes it VISIBLE again, which also undoes a GONE left over from an earlier bind of a
        // recycled view.
        if (headerText.isNullOrEmpty()) {
            sectionHeader.visibility = View.GONE
        } else {
            sectionHeader.visibility = View.VISIBLE
            sectionHeader.text = headerText
        }
        val detailsItemsRv = itemView.findViewById<RecyclerView>(R.id.details_items)
        val rv2Adapter = DetailsGroupAdapter()
        rv2Adapter.submitList(section.subSections)
        detailsItemsRv.adapter = rv2Adapter
        val rv2LayoutManager = LinearLayoutManager(detailsItemsRv.context)

        detailsItemsRv.layoutManager = rv2LayoutManager

        val ctx = detailsItemsRv.context
        // The group adapter is passed as the divider delegate, so its getDividerType decides for
        // each row whether a divider is drawn.
        val dividerDecoration = DividerDecoration(ctx, rv2Adapter)
        dividerDecoration.startPadding = ctx.resources.getDimensionPixelOffset(R.dimen.margin)
        dividerDecoration.endPadding = ctx.resources.getDimensionPixelOffset(R.dimen.margin)
        dividerDecoration.secondaryColor = ContextCompat.getColor(ctx, R.color.separator)
        dividerDecoration.resetDividerSize()
        dividerDecoration.setPrimaryColor(ContextCompat.getColor(ctx, R.color.background_1dp))
        // Old DividerDecorations are removed first because a recycled view would otherwise gain
        // one more decoration on every bind. Walking from the highest index down keeps the indices
        // that are still to be checked valid while entries are removed.
        for (i in detailsItemsRv.itemDecorationCount - 1 downTo 0) {
            if (detailsItemsRv.getItemDecorationAt(i) is DividerDecoration) {
                detailsItemsRv.removeItemDecorationAt(i)
            }
        }
        detailsItemsRv.addItemDecoration(dividerDecoration)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpacerViewHolder {
        return SpacerViewHolder(parent.inflate(R.layout.list_item_section_p27))
    }
}
