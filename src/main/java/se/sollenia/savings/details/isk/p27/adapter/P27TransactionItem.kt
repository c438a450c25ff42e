package se.sollenia.savings.details.isk.p27.adapter

import androidx.annotation.StringRes
import app.ui.click3.DiffItem
import se.sollenia.lib.domain.model.accounts.AccountTransaction

/**
 * Rows of an ISK account's transaction list: section subtitles, booked transactions, the
 * load-more footer and the empty-list header.
 */
sealed class P27TransactionItem : DiffItem<P27TransactionItem> {

    /** Rows of one kind stand for the same row; a transaction row is also matched by its id. */
    override fun isSameItem(other: P27TransactionItem): Boolean = javaClass == other.javaClass

    override fun isContentSame(other: P27TransactionItem): Boolean = this == other

    data class Subtitle(@StringRes val text: Int) : P27TransactionItem()

    data class Transaction(val transaction: AccountTransaction.Booked) : P27TransactionItem() {
        override fun isSameItem(other: P27TransactionItem): Boolean =
            other is Transaction && other.transaction.id == transaction.id
    }

    data class LoadMore(val state: State) : P27TransactionItem() {
        enum class State {
            LOADING,
            LOADED_WITH_MORE,
            ALL_LOADED,
        }
    }

    /** Shown in place of the list when the account has no transactions. */
    object Header : P27TransactionItem()
}
