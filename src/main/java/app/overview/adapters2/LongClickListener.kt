/*
 * Routes a long click to the action for one of several list rows, chosen by kind. owner and item
 * are cast to the types that kind expects, so a mismatched pair throws ClassCastException. Kind 0
 * opens a copy/cancel dialog whose choices CopyDialogClickListener handles, while the other kinds
 * hand the item to a listener or holder. The Boolean result tells the view whether the long click
 * was consumed.
 */
package app.overview.adapters2

import me.AccountItemAction
import app.overview.adapters2.CreditCardInvoiceAdapter.InvoiceViewHolder
import android.view.View
import dialogs.AlertDialogBuilder
import einvoice.list.EInvoiceListAdapter
import extras.ExtrasItem
import app.loandetails.adapter.LoanDetailsAdapter
import paymentdetails.PaymentDetailsAdapter
import einvoice.list.EInvoiceListAdapter.PaymentViewHolder
import app.ui.click.SecondaryItemViewHolder
import se.sollenia.accounts.overview.adapter.AccountsSectionAdapter
import se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts.SavingsAccountAdapter
import se.sollenia.loans.overview.adapters.LoansSectionAdapter
import se.sollenia.savings.overview.adapters.SavingsSectionAdapter
import se.sollenia.ungdom.R

internal class LongClickListener(
   private val owner :Any,
   private val kind :Int,
   private val item :Any,
) : View.OnLongClickListener {
  override fun onLongClick(view: View?): Boolean {
    return when (kind) {
      0 -> {
        val holder =
          owner as  InvoiceViewHolder.DetailsSectionViewHolder
        val extra = item as ExtrasItem
        val view = holder.itemView
        val extrasResId = extra.keyResId
        // The title comes from the string resource when keyResId is set, otherwise the raw key,
        // otherwise an empty string. It is also the clipboard label.
        val detailsTitle: String
        if (extrasResId != null) {
          detailsTitle = view.context.getString(extrasResId)
        } else {
          detailsTitle = extra.key ?: ""
        }
        val copyAction = view.context.getString(R.string.common_action_copy)
        val copyLabel  = "$copyAction $detailsTitle"
        // The copy label sits at index 0, which is the entry CopyDialogClickListener matches
        // against.
        val items = arrayOf(copyLabel, view.context.getString(R.string.common_action_cancel))
        val context = view.context
        val builder = AlertDialogBuilder(context, R.style.Theme_Dialog_Alert)
        // Passing kind 0 makes the dialog listener cast the holder back to
        // DetailsSectionViewHolder.
        val listener = CopyDialogClickListener(
          items,
          copyLabel,
          holder,
          detailsTitle,
          extra,
          0
        )
        builder.setItems(items, listener)
        builder.show()
        true
      }
      1 -> {
        val listener = owner as SavingsAccountAdapter
        val account = item as AccountItemAction
        // Whatever isPileAllowed returns decides whether the click counts as consumed.
        listener.cardListener.isPileAllowed(account)
      }
      2-> {
        val listener = owner as AccountsSectionAdapter.AccountListener
        val accountItem = item as AccountsSectionAdapter.AccountListItem.AccountItem.ExternalAccountItem
        listener.onAccountLongClick(accountItem)
      }
      3-> {
        val holder = owner as  PaymentViewHolder
        val paymentItem = item as EInvoiceListAdapter.ListItem.PaymentItem
        val listener = holder.listener
        // With no listener on the holder, the click is not consumed.
        listener?.onItemOptions(paymentItem) ?: false
      }
      5-> {
        val holder = owner as  PaymentDetailsAdapter.PaymentDetailsViewHolder.DetailsViewHolder
        val extras = item as PaymentDetailsAdapter.Item.PaymentExtras
        holder.showCopyDialog(extras.totalItem)
        // Kinds 5 and 6 always consume the click after opening the copy dialog for the extras
        // total.
        true
      }
      6->{
        val holder = owner as  LoanDetailsAdapter.LoanDetailsViewHolder.ExtrasViewHolder
        val extras = item  as LoanDetailsAdapter.LoanDetailsItem.PaymentExtras
        holder.showCopyDialog(extras.totalItem)
        true
      }
      7->{
        val listener = owner as LoansSectionAdapter.LoansSectionListener
        val loanItem = item as LoansSectionAdapter.Item.ExternalLoanAccountItem
        // The listener's answer is returned as the consumed flag.
        listener.onItemLongClick(loanItem)
      }
      else -> {
        // Every kind not matched above, including 4, lands here and is treated as a savings row.
        val holder = owner as SecondaryItemViewHolder
        val savingsItem = item as SavingsSectionAdapter.SavingsListItem.SavingsItem.AccountItem
        holder.listener.onSecondaryItemLongClick(savingsItem)
      }
    }
  }
}
