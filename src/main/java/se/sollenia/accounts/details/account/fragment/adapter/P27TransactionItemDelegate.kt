/*
 * Binds one transaction row by passing the transaction, its category and the categorization flag
 * to the shared bindTransaction helper. The listener's onBookedClicked and onTransactionRowClicked
 * serve as callbacks. It also reports each enabled row's root view to the listener and declares
 * that the row has a popup.
 */
package se.sollenia.accounts.details.account.fragment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding4.TransactionRowBinding
import delegates.ItemDelegate
import app.ui.click3.DiffItem
import transactions.ui.bindTransaction

/**
 * Delegate for handling the display of a single transaction.
 */
class P27TransactionItemDelegate(private val listener: AccountTransactionCallbacks) : ItemDelegate<androidx.viewbinding.ViewBinding, DiffItem<*>>() {

  override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): androidx.viewbinding.ViewBinding =
      TransactionRowBinding.inflate(inflater, parent)

  override fun itemClass(): Class<out DiffItem<*>> = P27AccountDetailsAdapter.Item.TransactionListItem.Transaction::class.java

  override fun bind(binding: androidx.viewbinding.ViewBinding, item: DiffItem<*>) {
    val layoutBinding = binding as TransactionRowBinding

    val transactionItem = item as P27AccountDetailsAdapter.Item.TransactionListItem.Transaction

    bindTransaction(
        layoutBinding,
        transactionItem.transaction,
        transactionItem.category,
        transactionItem.isCategorizationEnabled,
        listener::onBookedClicked,
        listener::onTransactionRowClicked
    )

    // onLayoutReady receives the row's root view only for enabled items (all but the last).
    if (transactionItem.enabled) {
      listener.onLayoutReady(layoutBinding.root)
    }
  }

  /**
   * Marks this row type as having a popup for the ItemDelegate base.
   */
  override fun hasPopup(): Boolean = true
}
