/*
 * Defines the rows of the all-transactions list as a sealed hierarchy that list diffing can
 * compare. Two rows count as the same item when their ids match. They count as unchanged when they
 * are equal as data classes, except Transaction, which compares its own chosen fields. Each
 * subclass has a default group string: the title, transaction and load-more rows share
 * "transactions", and the summary has its own group.
 */
package se.sollenia.accounts.details.account.adapter

import app.ui.click3.DiffItem
import adapter.AdapterState
import se.sollenia.accounts.details.account.adapter.bindings.TransactionType
import se.sollenia.accounts.details.account.adapter.bindings.TransactionsLoadingState
import se.sollenia.model.mas.adapter.account.SebTransaction

sealed class TransactionsListItem : DiffItem<TransactionsListItem>, AdapterState {
    /**
     * This is final, so no subclass can change what identity means. Ids must be unique across all
     * subclasses, because a header and a transaction with equal ids would count as one item.
     */
    final override fun isSameItem(other: TransactionsListItem) = id == other.id

    /**
     * Uses data-class equality, so a change in any constructor field, including id and group,
     * marks the row as changed.
     */
    override fun isContentSame(other: TransactionsListItem) = this == other

    data class MatchingTransactions(
        override val id: Int,
        override val group: String = "matching_transactions",
        val title: String,
        val subtitle: String,
        val amount: String,
    ) : TransactionsListItem()

    data class Transaction(override val id: Int,
                           override val group: String = "transactions",
                           val transaction: SebTransaction,
                           val type: TransactionType,
    ) : TransactionsListItem() {
        // Also compares the category, which may change without the transaction itself changing
        override fun isContentSame(other: TransactionsListItem): Boolean {
            return if (other is Transaction) {
                val otherItem = other as Transaction
                // Also compares type; id and group are left out here, since isSameItem already
                // checks id.
                transaction == otherItem.transaction && transaction.category?.code == otherItem.transaction.category?.code &&
                    type == otherItem.type
            } else {
                false
            }
        }
    }

    data class TransactionHeader(
        override val id: Int,
        override val group: String = "transactions",
        val title: String
    ) : TransactionsListItem()

    data class TransactionsLoadMore(
        override val id: Int,
        override val group: String = "transactions",
        val state: TransactionsLoadingState
    ) : TransactionsListItem()
}
