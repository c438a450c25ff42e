/*
 * Handles taps in the account list. A tap on a row of view type 1 looks up the adapter item at
 * that row, hides the keyboard and passes the item's recipient to the fragment once.
 */
package se.sollenia.core.app.payment.accountpicker.v27

import androidx.recyclerview.widget.RecyclerView
import app.ui.click3.ItemClickListener
import se.sollenia.core.app.payment.accountpicker.p27.adapter.P27AccountListItem
import se.sollenia.core.app.payment.accountpicker.p27.adapter.P27AccountPickerListItem
import se.sollenia.core.app.payment.accountpicker.AccountPickerViewHolder as AccountViewHolder
import app.util.ViewUtils

class ItemSelectListener(private val fragment: P27AbsAccountPickerFragment) : ItemClickListener {
    override fun onItemClick(element: RecyclerView.ViewHolder) {
        val viewHolder = element as AccountViewHolder
        // Other view types are ignored.
        if (viewHolder.itemViewType == 1) {
            // Once itemSelected is set, later taps are ignored.
            if (!fragment.itemSelected) {
                val position: Int =
                    fragment.binding.accountList.getChildAdapterPosition(viewHolder.itemView)
                val item: P27AccountPickerListItem? =
                    fragment.adapter.getItem(position) as P27AccountPickerListItem?
                ViewUtils.hideKeyboard(fragment.requireActivity())
                // The item at a type-1 row must be a P27AccountListItem, or this cast throws.
                fragment.onRecipientSelected((item as P27AccountListItem).recipient)
                fragment.itemSelected = true
                // This runs after 250 ms, and only if the fragment still has a view.
                fragment.view?.postDelayed(androidx.activity.TaskDispatcher(14, fragment), 250L)
            }
        }
    }
}
