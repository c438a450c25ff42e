package se.sollenia.accounts.details.account.fragment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding4.EmptyTransactionsBinding
import delegates.ItemDelegate
import app.ui.click3.DiffItem

/**
 * Item delegate for the empty item; nothing is bound.
 */
class P27UnboundItemDelegate : ItemDelegate<androidx.viewbinding.ViewBinding, DiffItem<*>>() {

  override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): androidx.viewbinding.ViewBinding =
      EmptyTransactionsBinding.inflate(inflater, parent)

  override fun itemClass(): Class<out DiffItem<*>> = P27AccountDetailsAdapter.Item.TransactionListItem.EmptyContent::class.java

  /**
   * Nothing is bound, so every EmptyContent row shows the inflated layout exactly as it is.
   */
  override fun bind(binding: androidx.viewbinding.ViewBinding, item: DiffItem<*>) = Unit
}
