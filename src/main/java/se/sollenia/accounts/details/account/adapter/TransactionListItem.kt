/*
 * Defines the rows of a transaction list and the two checks a diffing list uses to compare old and
 * new rows: isSameItem decides whether two rows are the same entry, and isContentSame decides
 * whether that entry's drawn content changed. By default, rows match when their ids are equal and
 * have the same content when data-class equality holds. LoadMore and Transaction override both
 * checks. Transaction, Header and LoadMore default their group to "transactions", while
 * SearchHeader, Footer and Empty leave it null.
 */
package se.sollenia.accounts.details.account.adapter

import adapter.AdapterState
import app.ui.click3.DiffItem
import se.sollenia.accounts.details.account.adapter.bindings.TransactionType
import se.sollenia.accounts.details.account.adapter.bindings.TransactionsLoadingState
import se.sollenia.model.mas.adapter.account.SebTransaction

sealed class TransactionListItem : AdapterState, DiffItem<TransactionListItem> {

    /**
     * The default content check uses data-class equals, so any field difference, including id and
     * group, counts as changed content.
     */
    override fun isContentSame(other: TransactionListItem): Boolean {
        return this == other
    }

    override fun isSameItem(other: TransactionListItem): Boolean {
        // The default identity check compares ids only, whatever the subclass of either row.
        return this.id == other.id
    }

    data class LoadMore(
        override val id: Int,
        override val group: String = "transactions",
        val state: TransactionsLoadingState,
    ) : TransactionListItem() {

        /**
         * Only the loading state decides a redraw, so a LoadMore with a new id but the same state
         * is not rebound.
         */
        override fun isContentSame(other: TransactionListItem): Boolean {
            return other is LoadMore && other.state == state
        }

        override fun isSameItem(other: TransactionListItem): Boolean {
            // Any LoadMore matches any other LoadMore regardless of id, so the list treats the
            // load-more row as a single entry.
            return other is LoadMore
        }
    }

    data class Transaction(
        override val id: Int,
        override val group: String = "transactions",
        val transaction: SebTransaction,
        val type: TransactionType,
    ) : TransactionListItem() {

        /**
         * Content is the same only when the transactions are equal and their category codes also
         * match, where null on both sides counts as a match. The type field is not compared, so a
         * change of type alone does not rebind the row.
         */
        override fun isContentSame(other: TransactionListItem): Boolean {
            return other is Transaction
                    && transaction == other.transaction
                    && transaction.category?.code == other.transaction.category?.code
        }

        /**
         * Two Transaction rows match only when their ids are equal; the content check then decides
         * whether a row is rebound.
         */
        override fun isSameItem(other: TransactionListItem): Boolean {
            return other is Transaction && other.id == id
        }
    }

    data class Header(
        override val id: Int,
        override val group: String = "transactions",
        val title: String,
    ) : TransactionListItem()

    data class SearchHeader(
        override val id: Int = 0,
        override val group: String? = null,
    ) : TransactionListItem()

    data class Footer(
        override val id: Int = 0,
        override val group: String? = null,
    ) : TransactionListItem()

    data class Empty(
        override val id: Int = 0,
    ) : TransactionListItem() {
        // The empty item belongs to no group.
        override val group: String?
            get() = null
    }
}
