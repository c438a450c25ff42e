/*
 * On a long press of a details key-value row, opens a dialog listing a copy action labelled with
 * the key and a cancel action. The choice is handed to CopyDialogClickListener together with the
 * holder, the key and the item.
 */
package app.details.listeners

import android.content.Context
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import se.sollenia.accounts.details.account.fragment.adapter.CopyDialogClickListener
import se.sollenia.core.app.common.DetailsListItem
import se.sollenia.core.app.common.DetailsViewHolder
import se.sollenia.ungdom.R

class CopyOnLongClickListener(
    val holder: DetailsViewHolder.DetailsThirdViewHolder,
    val key: String,
    val item: DetailsListItem.KeyValueItem,
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val mContext: Context = holder.itemView.context
        val copyMessage: String = mContext.getString(R.string.common_action_copy) + " " + key
        val items: Array<String> = arrayOf(
            copyMessage,
            mContext.getString(R.string.common_action_cancel)
        )
        MaterialAlertDialogBuilder(mContext, R.style.Theme_Dialog_Alert).setItems(
            items,
            CopyDialogClickListener(items, copyMessage, holder, key, item, 1),
        ).show()
        // Returning true consumes the long press, so no ordinary click follows it.
        return true
    }

}
