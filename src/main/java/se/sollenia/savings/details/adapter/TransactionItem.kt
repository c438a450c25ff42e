package se.sollenia.savings.details.adapter

import app.ui.click3.DiffItem
import se.sollenia.model.mas.adapter.account.SebTransaction

/**
 * Rows of a savings account's transaction list: titles, transactions, the load-more footer and
 * spacers.
 */
sealed class TransactionItem : DiffItem<TransactionItem> {

    /** Rows of one kind stand for the same row; a transaction row is also matched by its transaction. */
    override fun isSameItem(other: TransactionItem): Boolean = javaClass == other.javaClass

    override fun isContentSame(other: TransactionItem): Boolean = this == other

    data class Title(val title: String) : TransactionItem()

    data class Transaction(val transaction: SebTransaction) : TransactionItem() {
        override fun isSameItem(other: TransactionItem): Boolean =
            other is Transaction && other.transaction == transaction
    }

    data class LoadMore(val state: State) : TransactionItem() {
        enum class State {
            LOADING,
            LOADED_WITH_MORE,
            ALL_LOADED,
        }
    }

    object Spacer : TransactionItem()
}
