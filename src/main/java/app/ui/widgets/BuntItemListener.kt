package app.ui.widgets

import app.lorvevia.list.BuntListItemViewHolder
import se.sollenia.accounts.payments.details.old.common.data.BuntListItem

/** What a payment list's rows report: a tap, a delete request, a tick and the clearing of the list. */
interface BuntItemListener {
    /** True when the request was taken over, such as by a confirmation dialog. */
    fun onDeleteRequested(holder: BuntListItemViewHolder): Boolean

    fun onClearItems()

    /** The summary's "unselect all": the list is cleared of its ticks. */
    fun onSummaryUnselectAllItemsClick() = onClearItems()

    /** The summary's "select all": every row that can be ticked is. */
    fun onSummarySelectAllItemsClick()

    fun onItemClick(holder: BuntListItemViewHolder)

    /** Whether the row's item can be ticked: only such rows take the section's row taps (BuntViewHolderPredicate). */
    fun isSelectable(holder: BuntListItemViewHolder): Boolean = (holder.buntItem as? BuntListItem.Selectable)?.isSelectable == true

    fun onItemCheckedChange(item: BuntListItem.Selectable, checked: Boolean)
}
