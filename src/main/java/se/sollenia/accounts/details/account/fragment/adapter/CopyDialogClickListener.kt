/*
 * Copies text to the clipboard when a copy/cancel dialog's chosen row is the copy label. The
 * integer kind decides how the untyped holder, key and item are cast: 0 for a transaction details
 * group, 1 for a key-value details row, and any other value for a loan details row. If a cast does
 * not match kind, it throws at click time.
 */
package se.sollenia.accounts.details.account.fragment.adapter

import android.content.DialogInterface
import androidx.recyclerview.widget.RecyclerView
import clipboard.ClipboardHelper
import app.ui.links.LoanDetailsAdapter
import loanitems.DetailsItem as LoanDetailsItem
import se.sollenia.core.app.common.DetailsListItem
import se.sollenia.core.app.common.DetailsViewHolder.DetailsThirdViewHolder

class CopyDialogClickListener(private val items: Array<String>, private val copyLabel: String, private val holder: RecyclerView.ViewHolder, private val key: Any, private val item: Any, private val kind: Int) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    when (kind) {
      0 -> {
        val viewHolder = holder as EmptyViewHolder
        val detailsGroup = key as P27TransactionDetailsGroup
        val copyText = item as String
        if (which == items.indexOf(copyLabel)) {
          // The clipboard label is the key of the group's first entry, so an empty group throws
          // here. The copied text is the prebuilt string passed in as item.
          ClipboardHelper.copy(viewHolder.itemView.context, detailsGroup.items.first().key.toString(), copyText)
        }
      }
      1 -> {
        val viewHolder = holder as DetailsThirdViewHolder
        val label = key as String
        val keyValueItem = item as DetailsListItem.KeyValueItem
        if (which == items.indexOf(copyLabel)) {
          ClipboardHelper.copy(viewHolder.itemView.context, label, keyValueItem.valueText)
        }
      }
      else -> {
        val viewHolder = holder as LoanDetailsAdapter.ViewHolder.DetailsViewHolder
        val label = key as String
        val loanItem = item as LoanDetailsItem
        if (which == items.indexOf(copyLabel)) {
          ClipboardHelper.copy(viewHolder.itemView.context, label, loanItem.value)
        }
      }
    }
  }
}
