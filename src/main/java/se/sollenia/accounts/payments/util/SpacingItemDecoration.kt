/*
 * Item decoration for the e-invoice list that spaces items apart. It uses the given spacing, or
 * the base class default when that is null.
 */
package se.sollenia.accounts.payments.util

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import decoration.BaseItemDecoration
import einvoice.list.EInvoiceListAdapter

class SpacingItemDecoration(context: Context, private val spacing: Int?) :
    BaseItemDecoration(context, false) {

    override fun getItemSpacing(): Int = spacing ?: this.defaultSpacing

    /**
     * No spacing goes after the last item or before a send button. For example, with 5 items,
     * position 4 is skipped. A next holder that is not yet bound is null, so spacing is kept.
     */
    override fun shouldDecorate(viewHolder: RecyclerView.ViewHolder, parent: RecyclerView): Boolean =
        viewHolder.bindingAdapterPosition != (parent.adapter?.itemCount ?: 0) - 1 &&
                parent.findViewHolderForAdapterPosition(viewHolder.bindingAdapterPosition + 1) !is EInvoiceListAdapter.SendButtonViewHolder

    override fun isExcludedFromDecoration(
        viewHolder: RecyclerView.ViewHolder,
        parent: RecyclerView,
        target: RecyclerView.ViewHolder
    ): Boolean =
        viewHolder is EInvoiceListAdapter.PaymentsHeaderViewHolder ||
                viewHolder is EInvoiceListAdapter.HeaderViewHolder

}
