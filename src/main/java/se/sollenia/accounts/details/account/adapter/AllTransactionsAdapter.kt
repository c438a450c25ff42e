/*
 * Builds the all-transactions list from four item delegates handed to CardPartAdapter: a
 * matching-transactions summary, a title row, transaction rows and a load-more footer. Each
 * delegate names its TransactionsListItem subclass in itemClass and inflates its binding in
 * createBinding. In bind, it casts the item before filling the views. Only the transaction row and
 * load-more delegates share the constructor's listener, reached through AllTransactionsListener,
 * and only the transaction rows use account and compactList.
 */
package se.sollenia.accounts.details.account.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding4.LoadMoreBinding
import app.ui.binding4.MatchingTransactionBinding
import databinding.TransactionHeaderBinding
import app.ui.binding4.TransactionRowBinding
import db.setAmountText
import delegates.CardPartAdapter
import delegates.ItemDelegate
import se.sollenia.accounts.details.account.AllTransactionsAdapterListener
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.account.SebTransaction
import ui.transactions.LoadMoreFooterBinder
import transactionview.bindTransaction

/**
 * No delegate here binds a search header or footer, so AllTransactionsListener has no see-all
 * callback.
 */
class AllTransactionsAdapter(
    eventListener: AllTransactionsAdapterListener,
    account: SebAccount,
    compactList: Boolean
) : CardPartAdapter<TransactionsListItem>(
    TransactionItemAdapter(),
    AllTitleItemAdapter(),
    TransactionsAdapter(eventListener, account, compactList),
    TransactionsLoadMoreAdapter(eventListener)
) {
    class TransactionItemAdapter : ItemDelegate<MatchingTransactionBinding, TransactionsListItem>() {
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup)
                = MatchingTransactionBinding.inflate(inflater, parent)

        override fun bind(binding: MatchingTransactionBinding, item: TransactionsListItem) {
            item as TransactionsListItem.MatchingTransactions
            binding.title.setText(item.title)
            binding.subtitle.setText(item.subtitle)
            // The amount string goes through the setAmountText extension instead of plain setText,
            // unlike title and subtitle.
            binding.amount.setAmountText(item.amount)
        }

        override fun itemClass() = TransactionsListItem.MatchingTransactions::class.java
    }

    class TransactionsAdapter(eventListener: AllTransactionsAdapterListener,
                              private val account: SebAccount,
                              private val compactList: Boolean
    ) : ItemDelegate<TransactionRowBinding, TransactionsListItem>() {
        /**
         * The constructor's AllTransactionsAdapterListener is stored as an
         * AllTransactionsListener, so it must implement that interface; the load-more delegate
         * receives the same instance.
         */
        private val eventListener: AllTransactionsListener = eventListener

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup)
                = TransactionRowBinding.inflate(inflater, parent)

        override fun bind(binding: TransactionRowBinding, item: TransactionsListItem) {
            // Casts to Transaction; passing this delegate any other subclass throws
            // ClassCastException.
            item as TransactionsListItem.Transaction
            // Uses the same helper and callback wiring as the account list's rows, with menu taps
            // and row taps sent to the listener's two transaction methods.
            bindTransaction(
                binding = binding,
                transaction = item.transaction,
                transactionType = item.type,
                account = account,
                onMenuClicked = eventListener::onTransactionMenuClick,
                onClicked = eventListener::onTransactionClick,
                compactList = compactList
            )
        }

        override fun isFullWidth() = true

        override fun itemClass() = TransactionsListItem.Transaction::class.java
    }

    class AllTitleItemAdapter : ItemDelegate<TransactionHeaderBinding, TransactionsListItem>() {
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup)
                = TransactionHeaderBinding.inflate(inflater, parent)

        override fun bind(binding: TransactionHeaderBinding, item: TransactionsListItem) {
            // Casts to TransactionHeader and shows its title using the same
            // TransactionHeaderBinding layout as the account list's title row.
            item as TransactionsListItem.TransactionHeader
            binding.text.setText(item.title)
        }

        override fun itemClass() = TransactionsListItem.TransactionHeader::class.java
    }


    class TransactionsLoadMoreAdapter(eventListener: AllTransactionsAdapterListener) : ItemDelegate<LoadMoreBinding, TransactionsListItem>() {
        private val eventListener: AllTransactionsListener = eventListener

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup)
                = LoadMoreBinding.inflate(inflater, parent)

        override fun bind(binding: LoadMoreBinding, item: TransactionsListItem) {
            item as TransactionsListItem.TransactionsLoadMore
            // The load-more row's state drives the shared footer binder, whose callback forwards
            // to onLoadMore.
            LoadMoreFooterBinder.bindLoadingState(binding, item.state) {
                eventListener.onLoadMore()
            }
        }

        override fun itemClass() = TransactionsListItem.TransactionsLoadMore::class.java
    }


    interface AllTransactionsListener {
        fun onLoadMore()
        fun onTransactionClick(transaction: SebTransaction)
        fun onTransactionMenuClick(transaction: SebTransaction, anchor: View)
    }
}
