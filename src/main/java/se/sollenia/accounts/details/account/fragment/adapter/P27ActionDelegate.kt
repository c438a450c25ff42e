/*
 * Renders the Search row of the account transaction list with the search header layout and reports
 * taps through the same onActionClick callback as the footer delegate.
 */
package se.sollenia.accounts.details.account.fragment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding4.TransactionsSearchHeaderBinding
import delegates.ItemDelegate
import app.ui.click3.DiffItem

/**
 * Delegate for handling the "SEARCH" click in transaction list.
 */
class P27ActionDelegate(private val listener: AccountTransactionCallbacks) : ItemDelegate<androidx.viewbinding.ViewBinding, DiffItem<*>>() {

  override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): androidx.viewbinding.ViewBinding =
      TransactionsSearchHeaderBinding.inflate(inflater, parent)

  override fun itemClass(): Class<out DiffItem<*>> = P27AccountDetailsAdapter.Item.TransactionListItem.Search::class.java

  override fun bind(binding: androidx.viewbinding.ViewBinding, item: DiffItem<*>) {
    val layoutBinding = binding as TransactionsSearchHeaderBinding
    // The whole root is clickable here, while the footer makes only its title clickable; the bound
    // item itself is not read.
    layoutBinding.root.setOnClickListener { listener.onActionClick() }
  }
}
