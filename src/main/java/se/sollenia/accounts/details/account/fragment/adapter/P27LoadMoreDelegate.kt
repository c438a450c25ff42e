/*
 * Renders the LoadMoreItem row at the end of the transaction list. The loading-state display and
 * click wiring are left to the shared LoadMoreFooterBinder, which is given onLoadMoreClick.
 */
package se.sollenia.accounts.details.account.fragment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding4.LoadMoreBinding
import delegates.ItemDelegate
import app.ui.click3.DiffItem
import ui.transactions.LoadMoreFooterBinder

/**
 * Delegate for handling the "LOAD_MORE" click in transaction list.
 *
 */
class P27LoadMoreDelegate(private val listener: AccountTransactionCallbacks) : ItemDelegate<androidx.viewbinding.ViewBinding, DiffItem<*>>() {

  override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): androidx.viewbinding.ViewBinding =
      LoadMoreBinding.inflate(inflater, parent)

  /**
   * This class sits under Model.Item, not under Item.TransactionListItem like the other delegates
   * here.
   */
  override fun itemClass(): Class<out DiffItem<*>> = P27AccountDetailsAdapter.Model.Item.LoadMoreItem::class.java

  override fun bind(binding: androidx.viewbinding.ViewBinding, item: DiffItem<*>) {
    (binding as LoadMoreBinding).let { LoadMoreFooterBinder.bindLoadingState(it, null, listener::onLoadMoreClick) }
  }
}
