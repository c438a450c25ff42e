/*
 * Models the transactions list as four sealed item kinds, each with an id and a group name, one
 * kind for each delegate of P27AllTransactionsAdapter. For diffing, identity rests on the id
 * alone, content equality defaults to data-class equality, and Transaction narrows that equality
 * to the transaction and its category.
 */
package se.sollenia.accounts.details.account.fragment.adapter

import adapter.AdapterState
import app.ui.click3.DiffItem
import se.sollenia.accounts.details.account.adapter.bindings.TransactionsLoadingState
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.tink.TinkCategory

sealed class TransactionsItem : DiffItem<TransactionsItem>, AdapterState {

    override fun isContentSame(other: TransactionsItem): Boolean = this == other

    /**
     * Being final, no subclass can change identity. The id is compared across kinds, so
     * TransactionHeader(id = 5) and Transaction(id = 5) count as the same item.
     */
    final override fun isSameItem(other: TransactionsItem): Boolean {
        return id == other.id
    }

    /**
     * The load-more, header and transaction kinds all default to the group "transactions"; only
     * MatchingTransactions defaults to a group of its own.
     */
    data class TransactionsLoadMore(
        override val id: Int,
        override val group: String = "transactions",
        val state: TransactionsLoadingState
    ) : TransactionsItem()

    data class MatchingTransactions(
        override val id: Int,
        override val group: String = "matching_transactions",
        val title: String,
        val subtitle: String,
        val amount: String
    ) : TransactionsItem()

    data class TransactionHeader(
        override val id: Int,
        override val group: String = "transactions",
        val title: String
    ) : TransactionsItem()

    data class Transaction(
        override val id: Int,
        override val group: String = "transactions",
        val transaction: AccountTransaction,
        val tinkCategory: TinkCategory?,
        val isIncluded: Boolean
    ) : TransactionsItem() {

        // The included flag is deliberately left out of the content comparison.
        override fun isContentSame(other: TransactionsItem): Boolean {
            // Categories are compared by code only, and two rows that both lack a category count
            // as equal. An other item that is not a Transaction always gives false.
            if (other is Transaction) {

                if (transaction == other.transaction) {
                    if (tinkCategory?.code == other.tinkCategory?.code) {
                        return true
                    }
                }
            }
            return false
        }
    }
}
