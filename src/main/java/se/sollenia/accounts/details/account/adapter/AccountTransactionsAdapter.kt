/*
 * Builds the account transactions list from six item delegates, one for each TransactionListItem
 * subclass, all handed to CardPartAdapter together. Each delegate inflates its own binding in
 * createBinding and names its item subclass in itemClass. In bind, it casts the item and fills the
 * views. One event listener from the constructor is shared by the search header, transaction row,
 * footer and load-more delegates, which pass user actions to AccountTransactionsListener; the
 * title and empty delegates take no listener. The account and compactList values go only to the
 * transaction row delegate.
 */
package se.sollenia.accounts.details.account.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding4.EmptyTransactionsBinding
import app.ui.binding4.LoadMoreBinding
import databinding.TransactionHeaderBinding
import app.ui.binding4.TransactionRowBinding
import app.ui.binding4.TransactionsFooterBinding
import app.ui.binding4.TransactionsSearchHeaderBinding
import delegates.CardPartAdapter
import delegates.ItemDelegate
import se.sollenia.accounts.details.account.SimilarTransactionsAdapterListener
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.account.SebTransaction
import ui.transactions.LoadMoreFooterBinder
import transactionview.bindTransaction

/**
 * Delegate names do not match the items they bind: MatchingHeaderItemAdapter takes Empty,
 * ActionItemAdapter takes SearchHeader, TitleItemAdapter takes Header and
 * TransactionHeaderItemAdapter takes Footer, so go by itemClass when changing a row.
 */
class AccountTransactionsAdapter(
    eventListener: SimilarTransactionsAdapterListener,
    account: SebAccount,
    compactList: Boolean
) : CardPartAdapter<TransactionListItem>(
    TitleItemAdapter(),
    ActionItemAdapter(eventListener),
    TransactionsItemAdapter(eventListener, account, compactList),
    TransactionHeaderItemAdapter(eventListener),
    MatchingHeaderItemAdapter(),
    TransactionsLoadMoreAdapter(eventListener)
) {
    /**
     * Binds TransactionListItem.Empty to the empty-transactions layout and reads nothing from
     * the item.
     */
    class MatchingHeaderItemAdapter : ItemDelegate<EmptyTransactionsBinding, TransactionListItem>() {
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup)
                = EmptyTransactionsBinding.inflate(inflater, parent)

        override fun bind(binding: EmptyTransactionsBinding, item: TransactionListItem) {
            // Static layout, nothing to bind
        }

        override fun itemClass() = TransactionListItem.Empty::class.java
    }

    class ActionItemAdapter(eventListener: SimilarTransactionsAdapterListener) : ItemDelegate<TransactionsSearchHeaderBinding, TransactionListItem>() {
        /**
         * This is the same listener instance the other listening delegates receive, stored under
         * the interface type, so only that interface's callbacks can be reached here.
         */
        private val eventListener: AccountTransactionsListener = eventListener

        /** The row's listener, under the name the click dispatcher search.ScreenClickDispatcher (kind 3) reads it by. */
        internal val listener get() = eventListener

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup)
                = TransactionsSearchHeaderBinding.inflate(inflater, parent)

        override fun bind(binding: TransactionsSearchHeaderBinding, item: TransactionListItem) {
            // The whole root is the tap target, and setting the listener on each bind replaces any
            // listener left by an earlier bind of the same view.
            binding.root.setOnClickListener {
                // This calls onSeeAllClick directly, not onActionClick, so an implementation that
                // overrides onActionClick does not change what this tap does.
                eventListener.onSeeAllClick()
            }
        }

        override fun itemClass() = TransactionListItem.SearchHeader::class.java
    }

    class TransactionsItemAdapter(eventListener: SimilarTransactionsAdapterListener,
                                  private val account: SebAccount,
                                  private val compactList: Boolean
    ) : ItemDelegate<TransactionRowBinding, TransactionListItem>() {
        private val eventListener: AccountTransactionsListener = eventListener

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup)
                = TransactionRowBinding.inflate(inflater, parent)

        override fun bind(binding: TransactionRowBinding, item: TransactionListItem) {
            // Casts item to Transaction; any other subclass would throw ClassCastException, so
            // bind relies on receiving only items of itemClass.
            item as TransactionListItem.Transaction
            // The method references match the listener's signatures: a SebTransaction plus an
            // anchor View for the menu, and a SebTransaction alone for the row.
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

        /**
         * In this adapter only the transaction rows override isFullWidth; every other delegate
         * keeps the ItemDelegate default.
         */
        override fun isFullWidth() = true

        override fun itemClass() = TransactionListItem.Transaction::class.java
    }

    class TransactionsLoadMoreAdapter(eventListener: SimilarTransactionsAdapterListener) : ItemDelegate<LoadMoreBinding, TransactionListItem>() {
        private val eventListener: AccountTransactionsListener = eventListener

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup)
                = LoadMoreBinding.inflate(inflater, parent)

        override fun bind(binding: LoadMoreBinding, item: TransactionListItem) {
            item as TransactionListItem.LoadMore
            // The item's loading state is passed to the shared footer binder along with a callback
            // that forwards to onLoadMore.
            LoadMoreFooterBinder.bindLoadingState(binding, item.state) {
                eventListener.onLoadMore()
            }
        }

        override fun itemClass() = TransactionListItem.LoadMore::class.java
    }

    /**
     * Binds TransactionListItem.Header and shows its title as the header text.
     */
    class TitleItemAdapter : ItemDelegate<TransactionHeaderBinding, TransactionListItem>() {
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup)
                = TransactionHeaderBinding.inflate(inflater, parent)

        override fun bind(binding: TransactionHeaderBinding, item: TransactionListItem) {
            item as TransactionListItem.Header
            binding.text.setText(item.title)
        }

        override fun itemClass() = TransactionListItem.Header::class.java
    }

    /**
     * Binds TransactionListItem.Footer to the footer layout. Only footerTitle takes clicks,
     * whereas the search header makes its whole root clickable.
     */
    class TransactionHeaderItemAdapter(eventListener: SimilarTransactionsAdapterListener) : ItemDelegate<TransactionsFooterBinding, TransactionListItem>() {
        private val eventListener: AccountTransactionsListener = eventListener

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup)
                = TransactionsFooterBinding.inflate(inflater, parent)

        override fun bind(binding: TransactionsFooterBinding, item: TransactionListItem) {
            binding.footerTitle.setOnClickListener {
                eventListener.onSeeAllClick()
            }
        }

        override fun itemClass() = TransactionListItem.Footer::class.java
    }

    /**
     * The delegates assign a SimilarTransactionsAdapterListener to this type, so that listener
     * must implement this interface.
     */
    interface AccountTransactionsListener {
        fun onLoadMore()
        fun onTransactionClick(transaction: SebTransaction)
        /**
         * Reached from two rows: the search header's root and the footer's footerTitle.
         */
        fun onSeeAllClick()
        fun onTransactionMenuClick(transaction: SebTransaction, anchor: View)

        /** A tap on the search header row (the click dispatcher search.ScreenClickDispatcher, kind 3): as the row's own click, all transactions. */
        fun onActionClick() = onSeeAllClick()
    }
}
