/*
 * Draws list dividers inset by the margin dimension at both ends, never between groups, and leaves
 * out the divider below the last row.
 */
package se.sollenia.accountinfo

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import listdecoration.DividerDecoration
import se.sollenia.ungdom.R

class AccountDividerDecoration(context: Context)
    : DividerDecoration(context, false) {
    @JvmField val startMargin: Int = context.resources.getDimensionPixelSize(R.dimen.margin)
    @JvmField val endMargin: Int = startMargin
    override fun startInset(): Int = startMargin
    override fun endInset(): Int = endMargin
    override fun shouldDrawGroupDivider(viewHolder: RecyclerView.ViewHolder, parent: RecyclerView, currentViewHolder: RecyclerView.ViewHolder): Boolean = false
    /**
     * Skips the last row: with 5 items, position 4 gets no divider; with no adapter, only a holder
     * at position -1 is skipped.
     */
    override fun shouldDrawDivider(viewHolder: RecyclerView.ViewHolder, parent: RecyclerView): Boolean =
        viewHolder.adapterPosition != (parent.adapter?.itemCount ?: 0) - 1
}
