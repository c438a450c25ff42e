package se.sollenia.accounts.details.creditcard.common

import adapter.AdapterState
import app.ui.click3.DiffItem
import java.math.BigDecimal
import se.sollenia.model.mas.adapter.account.MasCreditCardTransaction
import se.sollenia.model.mas.adapter.account.MasUnbilledTransaction

sealed class CreditCardTransactionsItem : AdapterState, DiffItem<CreditCardTransactionsItem> {

    enum class Group {
        MATCHING_TRANSACTIONS,
        TRANSACTIONS,
        EMPTY
    }

    /**
     * isSameItem matches on id alone, while isContentSame compares content. Subclasses may
     * override isContentSame but not isSameItem. The key (the item's group) tells which card a row
     * stands in.
     */
    final override fun isSameItem(other: CreditCardTransactionsItem): Boolean = id == other.id
    override fun isContentSame(other: CreditCardTransactionsItem): Boolean = this == other

    /**
     * Headers are really just items on their own. They are not position-dependent. Instead each item knows
     * if it should display a divider above it
     *
     * Example:
     * <pre>
     *     {@code
     *      return listOf(
     *          SectionHeader(Type.RESERVED),
     *          TransactionItem(anyTransaction, isReserved = true, useDivider = true),
     *          TransactionItem(anyTransaction, isReserved = true, useDivider = true),
     *          SectionHeader(Type.UNBILLED),
     *          TransactionItem(anyTransaction, isReserved = false, useDivider = false),
     *          TransactionItem(anyTransaction, isReserved = false, useDivider = true),
     *          TransactionItem(anyTransaction, isReserved = false, useDivider = true)
     *      )
     *      }
     * </pre>
     */
    data class SectionHeader constructor(
        val type: Type,
        val amount: BigDecimal
    ) : CreditCardTransactionsItem() {
        /**
         * The id depends only on the type, so two headers of the same type share an id whatever
         * their amount. An enum's hashCode can differ between runs.
         */
        override val id = type.hashCode()
        override val key = Group.TRANSACTIONS

        enum class Type {
            RESERVED,
            UNBILLED,
            BILLED,
            INCOMING,
            OTHER
        }
    }

    /**
     * useDivider can change and is part of equals and hashCode, even though isContentSame ignores
     * it.
     */
    data class Transaction(
        val transaction: MasCreditCardTransaction,
        val category: String?,
        val isReserved: Boolean,
        var useDivider: Boolean = false
    ) : CreditCardTransactionsItem() {
        /** The lists' form (TransactionItem2's): a row of a transaction not yet billed is a reserved amount if its transaction is one. */
        constructor(transaction: MasCreditCardTransaction, category: String?, isUnbillable: Boolean) :
            this(transaction, category, isReserved = isUnbillable && (transaction as? MasUnbilledTransaction)?.isReserved == true)

        /**
         * Equal transactions get the same id.
         */
        override val id = transaction.hashCode()
        override val key = Group.TRANSACTIONS

        // The divider flag is left out of the content comparison.
        override fun isContentSame(other: CreditCardTransactionsItem): Boolean {
            if (other is Transaction) {
                return transaction == other.transaction && category == other.category && isReserved == other.isReserved
            }
            return false
        }

    }

    data class HeaderItem constructor(val showSearchButton: Boolean) : CreditCardTransactionsItem() {
        override val key = Group.TRANSACTIONS
        /**
         * The id is the TRANSACTIONS ordinal, 1.
         */
        override val id = key.ordinal

    }

    data class MatchingTransactionsItem(
        val title: String,
        val subtitle: String,
        val amount: String
    ) : CreditCardTransactionsItem() {
        override val key = Group.MATCHING_TRANSACTIONS
        /**
         * The id is 0, the same id CardOwner always has.
         */
        override val id = key.ordinal

    }

    object EmptyItem : CreditCardTransactionsItem() {
        override val key = Group.EMPTY
        /**
         * The id is the EMPTY ordinal, 2.
         */
        override val id = key.ordinal

    }

    data class CardOwnerItem(
        val name: String,
        val account: String,
        val isFirstItem: Boolean
    ) : CreditCardTransactionsItem() {
        /**
         * Every CardOwner has id 0 and no group, so isSameItem treats all owners, and any
         * MatchingTransactions, as one item.
         */
        override val id = 0
    }


}
