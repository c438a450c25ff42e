/*
 * Handles a choice in the copy dialog that LongClickListener opens for an extras row. When the
 * chosen entry is the copy label, the item's value goes to the clipboard under the given key. The
 * kind only decides which holder type the holder is cast to so its item view's context can be
 * reached. Both branches otherwise do the same work.
 */
package app.overview.adapters2

import app.overview.adapters2.CreditCardInvoiceAdapter.InvoiceViewHolder
import android.content.DialogInterface
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import clipboard.ClipboardHelper
import extras.ExtrasItem
import app.loandetails.adapter.LoanDetailsAdapter

/**
 * Kind 0 expects a DetailsSectionViewHolder with an ExtrasItem. Any other kind expects
 * the loan ExtrasViewHolder with an ExtrasItem.
 */
internal class CopyDialogClickListener(
  private val items: Array<String>,
  private val copyLabel: String,
  private val holder: ViewHolder,
  private val key: String,
  private val item: Any,
  private val kind :Int,

  ) : DialogInterface.OnClickListener {


  override fun onClick(dialog: DialogInterface?, which: Int) {
    when (kind) {
      0->{
        run {
        // A holder or item of any other type throws ClassCastException here, so kind must match
        // what the caller passed.
        val holder = holder as InvoiceViewHolder.DetailsSectionViewHolder
          val item = item as ExtrasItem
              // indexOf gives the copy label's place in the dialog entries, which is 0 for the
              // copy/cancel array LongClickListener builds, so picking cancel does nothing. A
              // label missing from the array gives -1 and never matches.
              if (which == items.indexOf(copyLabel)) {
                var owner =holder.itemView
                ClipboardHelper.copy(owner.context, key, item.value)
            }
        }
      } else -> {
      run {
        // Any kind other than 0 expects the loan details extras holder.
        val holder = holder as LoanDetailsAdapter.LoanDetailsViewHolder.ExtrasViewHolder
        val item = item as ExtrasItem
        if (which == items.indexOf(copyLabel)) {
          var owner =holder.itemView
          ClipboardHelper.copy(owner.context, key, item.value)
        }
      }
    }
    }
  }
}
