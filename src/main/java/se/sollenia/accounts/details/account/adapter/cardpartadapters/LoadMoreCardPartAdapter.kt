/*
 * Binds the load-more footer of the transaction card: it inflates the footer layout and lets
 * LoadMoreFooterBinder set it up, passing a callback that reports clicks to the listener's
 * onLoadMoreClick.
 */
package se.sollenia.accounts.details.account.adapter.cardpartadapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding4.LoadMoreBinding
import delegates.ItemDelegate
import app.ui.click3.DiffItem
import se.sollenia.accounts.details.account.adapter.AccountDetailsAdapter
import ui.transactions.LoadMoreFooterBinder
import androidx.viewbinding.ViewBinding

class LoadMoreCardPartAdapter(private val listener: TransactionCardAdapter) : ItemDelegate<ViewBinding, DiffItem<*>>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        return LoadMoreBinding.inflate(inflater, parent)
    }

    override fun bind(holder: ViewBinding, item: DiffItem<*>) {
        val binding = holder as LoadMoreBinding
        val loadMore = item as AccountDetailsAdapter.Item.Card.LoadMore
        // A null state is passed on every bind, so the footer looks the same for every LoadMore
        // item. Only the click callback comes from this delegate.
        LoadMoreFooterBinder.bindLoadingState(
            binding = binding,
            state = null,
        ) {
            listener.onLoadMoreClick()
        }
    }

    override fun itemClass(): Class<out DiffItem<*>> {
        return AccountDetailsAdapter.Item.Card.LoadMore::class.java
    }
}
