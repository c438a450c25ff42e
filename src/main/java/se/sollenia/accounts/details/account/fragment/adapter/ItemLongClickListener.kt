/*
 * Dispatches a long click on one of several list rows, picked by an integer kind. The click goes
 * either to a listener on the owning adapter or holder, or to a copy/cancel dialog built here.
 * Target and item arrive untyped and are cast per kind, so kind must match the objects passed. The
 * secondary constructor marks a savings holding row by setting holdingKey, and such rows go to
 * showHoldingCopyDialog before kind is looked at. The return value tells the view system whether
 * the click was consumed.
 */
package se.sollenia.accounts.details.account.fragment.adapter

import me.AccountItemAction
import android.view.View
import dialogs.AlertDialogBuilder
import einvoice.list.EInvoiceListAdapter
import einvoice.list.EInvoiceListAdapter.EInvoiceViewHolder
import app.ui.links.LoanDetailsAdapter
import app.loandetails.adapter.LoanDetailsAdapter as LoanExtrasAdapter
import app.loandetails.model.DetailItem
import loanitems.DetailsItem as LoanDetailsItem
import app.ui.click.UiItemViewHolder
import clipboard.ClipboardHelper
import se.sollenia.savings.details.holding.HoldingDetailsAdapter
import se.sollenia.accounts.overview.adapter.AccountsSectionAdapter
import se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts.P27CashAccountAdapter
import se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts.SimpleAccountAdapter
import se.sollenia.savings.overview.adapters.SavingsOverviewAdapter
import se.sollenia.ungdom.R

class ItemLongClickListener(private val target: Any, private val kind: Int, private val item: Any) : View.OnLongClickListener {
  /** Set only for a savings holding row, whose long click offers to copy its value under this key. */
  private var holdingKey: String? = null

  /** A savings holding row: kind 0 a HoldingDetailsAdapter Item, 1 its ValueItem, 2 the key and value text of a holding screen. */
  constructor(owner: Any, key: String, item: Any, kind: Int) : this(owner, kind, item) {
    holdingKey = key
  }

  override fun onLongClick(view: View): Boolean {
    // holdingKey picks the path, so kind names a holding row type in the dialog helper and a list
    // row type below.
    holdingKey?.let { return showHoldingCopyDialog(view, it) }
    return when (kind) {
      0 -> {
        val holder = target as EmptyViewHolder
        val detailsGroup = item as P27TransactionDetailsGroup
        val copyLabel = holder.itemView.context.getString(R.string.common_action_copy)
        val dialogItems = arrayOf(copyLabel, holder.itemView.context.getString(R.string.common_action_cancel))
        // Builds the copied text with one line per entry, each ending in a newline. Entries
        // (Ref,123) and (empty,abc) have only one keyed entry, so they give "123\nabc\n". Entries
        // (A,1), (empty,x) and (B,2) give "A - 1\nx\nB - 2\n".
        var clipboard = ""
        val items = detailsGroup.items
        val itemsWithKey = ArrayList<P27DetailsListItem>()
        for (entry in items) {
          if (entry.key.length > 0) {
            itemsWithKey.add(entry)
          }
        }
        // Keys are only included when more than one entry has a key
        if (itemsWithKey.size > 1) {
          items.forEach { item ->
            val keyIsEmpty = item.key.isEmpty()
            clipboard += "${item.key}${if (keyIsEmpty) "" else " - "}${item.value}\n"
          }
        } else {
          items.forEach { item ->
            clipboard += "${item.value}\n"
          }
        }
        val dialogBuilder = AlertDialogBuilder(holder.itemView.context, R.style.Theme_Dialog_Alert)
        // The group goes in as key so the dialog listener can take its clipboard label from the
        // first entry, and the built text goes in as item.
        dialogBuilder.setItems(dialogItems, CopyDialogClickListener(dialogItems, copyLabel, holder, detailsGroup, clipboard, 0))
        dialogBuilder.show()
        true
      }
      1 -> {
        val adapter = target as P27CashAccountAdapter
        val accountItem = item as AccountItemAction.Item
        adapter.cardListener.onItemLongClick(accountItem)
      }
      2 -> {
        val adapter = target as SimpleAccountAdapter
        val currencyItem = item as AccountItemAction.CurrencyItem
        adapter.cardListener.onItemLongClick(currencyItem)
      }
      3 -> {
        val listener = target as AccountsSectionAdapter.AccountListener
        val accountItem = item as AccountsSectionAdapter.AccountListItem.AccountItem.CashAccountItem
        listener.onAccountLongClicked(accountItem)
      }
      4 -> {
        val listener = target as AccountsSectionAdapter.AccountListener
        val accountItem = item as AccountsSectionAdapter.AccountListItem.AccountItem.CurrencyAccountItem
        listener.onAccountLongClicked(accountItem)
      }
      5 -> {
        val holder = target as EInvoiceViewHolder
        val invoiceItem = item as EInvoiceListAdapter.ListItem.EInvoiceItem
        // A holder with no listener leaves the click unconsumed.
        holder.listener?.onItemLongClick(invoiceItem) ?: false
      }
      6 -> {
        val holder = target as LoanDetailsAdapter.ViewHolder.DetailsViewHolder
        val loanItem = item as LoanDetailsItem
        // The holder shows the dialog itself, and the click always counts as consumed.
        holder.showCopyDialog(loanItem)
        true
      }
      7 -> {
        val holder = target as LoanExtrasAdapter.LoanDetailsViewHolder.ExtrasViewHolder
        val loanItem = item as DetailItem
        holder.showCopyDialog(loanItem)
        true
      }
      else ->  {
        val holder = target as UiItemViewHolder
        val savingsItem = item as SavingsOverviewAdapter.Section.Row.SavingsOverviewItem
        holder.listener.onItemLongClick(savingsItem)
      }
     }
  }

  private fun showHoldingCopyDialog(view: View, key: String): Boolean {
    // For kind 1 the value is turned into text with toPlainString, which avoids exponent notation;
    // a null value gives null text.
    val text = when (kind) {
      0 -> (item as HoldingDetailsAdapter.ListItem.Item).value
      1 -> (item as HoldingDetailsAdapter.ListItem.ValueItem).value?.toPlainString()
      else -> item as String
    }
    val copyLabel = view.context.getString(R.string.common_action_copy)
    val dialogItems = arrayOf(copyLabel, view.context.getString(R.string.common_action_cancel))
    AlertDialogBuilder(view.context, R.style.Theme_Dialog_Alert).setItems(dialogItems) { _, which ->
      if (which == 0) ClipboardHelper.copy(view.context, key, text)
    }.show()
    return true
  }
}
