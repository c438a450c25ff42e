/*
 * Builds the transactions list from four ItemDelegates handed to CardPartAdapter: a
 * matching-transactions summary, a header, transaction rows and a load-more footer. Each delegate
 * names its item type through itemClass, inflates its own binding, and in bind casts both the
 * binding and the item to its concrete types. Clicks and load-more requests leave through the
 * TransactionsListener given to the constructor, which only the row and footer delegates hold.
 */
package se.sollenia.accounts.details.account.fragment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.binding4.LoadMoreBinding
import app.ui.binding4.MatchingTransactionBinding
import databinding.TransactionHeaderBinding
import app.ui.binding4.TransactionRowBinding
import delegates.CardPartAdapter
import delegates.ItemDelegate
import ui.transactions.LoadMoreFooterBinder
import app.ui.click3.DiffItem
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import transactions.ui.bindTransaction
import util.ContextUtils

/**
 * The delegates are passed as a vararg through the spread operator, and the one listener is shared
 * by the transaction-row and load-more delegates.
 */
class P27AllTransactionsAdapter(listener: TransactionsListener) : CardPartAdapter<TransactionsItem>(
    *arrayOf<ItemDelegate<*, *>>(
        MatchingTransactionsDelegate(),
        TransactionHeaderDelegate(),
        P27TransactionsAdapter(listener),
        TransactionsLoadMoreAdapter(listener)
    )
) {

    class TransactionsLoadMoreAdapter(val listener: TransactionsListener) : ItemDelegate<ViewBinding, DiffItem<*>>() {
        override fun bind(binding: ViewBinding, item: DiffItem<*>) {
            // These casts hold only when the binding comes from this delegate's own createBinding
            // and the item is of its itemClass; anything else throws ClassCastException.
            val loadMoreBinding = binding as LoadMoreBinding

            val loadMoreItem = item as TransactionsItem.TransactionsLoadMore
            // The binder gets the current loading state and a callback that forwards to
            // listener.onLoadMore whenever the binder invokes it.
            LoadMoreFooterBinder.bindLoadingState(loadMoreBinding, loadMoreItem.state) { listener.onLoadMore() }
        }

        override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): ViewBinding {
            return LoadMoreBinding.inflate(layoutInflater, parent)
        }

        override fun itemClass(): Class<TransactionsItem.TransactionsLoadMore> = TransactionsItem.TransactionsLoadMore::class.java
    }


    class P27TransactionsAdapter(val listener: TransactionsListener) : ItemDelegate<ViewBinding, DiffItem<*>>() {
        override fun bind(binding: ViewBinding, item: DiffItem<*>) {
            val rowBinding = binding as TransactionRowBinding

            val transactionItem = item as TransactionsItem.Transaction
            val transaction = transactionItem.transaction
            val isIncluded = transactionItem.isIncluded
            // The category may be null. The click callback only ever receives a booked
            // transaction, while the long-click callback takes any AccountTransaction together
            // with the pressed view.
            bindTransaction(
                rowBinding,
                transaction,
                transactionItem.tinkCategory,
                isIncluded,
                { listener.onTransactionClick(it) },
                { accountTransaction, view -> listener.onTransactionLongClick(accountTransaction, view) }
            )
        }

        override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): ViewBinding {
            return TransactionRowBinding.inflate(layoutInflater, parent)
        }

        /**
         * Of the four delegates, this is the only one that overrides hasDivider to return true.
         */
        override fun hasDivider(): Boolean = true
        override fun itemClass(): Class<TransactionsItem.Transaction> = TransactionsItem.Transaction::class.java
    }

    class MatchingTransactionsDelegate : ItemDelegate<ViewBinding, DiffItem<*>>() {
        override fun bind(binding: ViewBinding, item: DiffItem<*>) {
            val matchingBinding = binding as MatchingTransactionBinding

            val matchingItem = item as TransactionsItem.MatchingTransactions
            matchingBinding.title.text = matchingItem.title
            matchingBinding.subtitle.text = matchingItem.subtitle
            val amount = matchingBinding.amount
            // The amount string is passed unchanged to ContextUtils.setAmount, which writes it
            // into the amount view.
            ContextUtils.setAmount(amount, matchingItem.amount)
        }

        override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): ViewBinding {
            return MatchingTransactionBinding.inflate(layoutInflater, parent)
        }

        override fun itemClass(): Class<TransactionsItem.MatchingTransactions> = TransactionsItem.MatchingTransactions::class.java
    }

    class TransactionHeaderDelegate : ItemDelegate<ViewBinding, DiffItem<*>>() {
        override fun bind(binding: ViewBinding, item: DiffItem<*>) {
            val headerBinding = binding as TransactionHeaderBinding
            val headerItem = item as TransactionsItem.TransactionHeader
            headerBinding.text.text = headerItem.title
        }

        override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): ViewBinding {
            return TransactionHeaderBinding.inflate(layoutInflater, parent)
        }

        override fun itemClass(): Class<TransactionsItem.TransactionHeader> = TransactionsItem.TransactionHeader::class.java
    }

    /**
     * Callbacks for the host: a request for the next page, a tap on a booked transaction, and a
     * long press on any transaction, with the view that was pressed.
     */
    interface TransactionsListener {
        fun onLoadMore()

        fun onTransactionClick(transaction: AccountTransaction.Booked)

        fun onTransactionLongClick(transaction: AccountTransaction, view: View)
    }
}
