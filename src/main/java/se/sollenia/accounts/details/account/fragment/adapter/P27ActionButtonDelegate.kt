/*
 * Renders the Footer row of the account transaction list with the transactions footer layout and
 * passes taps on its title to the shared action callback.
 */
package se.sollenia.accounts.details.account.fragment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding4.TransactionsFooterBinding
import delegates.ItemDelegate
import app.ui.click3.DiffItem

/**
 * Delegate for handling the action button click in transaction list.
 *
 */
class P27ActionButtonDelegate(private val listener: AccountTransactionCallbacks) : ItemDelegate<androidx.viewbinding.ViewBinding, DiffItem<*>>() {

  override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): androidx.viewbinding.ViewBinding =
      TransactionsFooterBinding.inflate(inflater, parent)

  override fun itemClass(): Class<out DiffItem<*>> = P27AccountDetailsAdapter.Item.TransactionListItem.Footer::class.java

  override fun bind(binding: androidx.viewbinding.ViewBinding, item: DiffItem<*>) {
    (binding as TransactionsFooterBinding).footerTitle.setOnClickListener{ listener.onActionClick() }
  }
}
