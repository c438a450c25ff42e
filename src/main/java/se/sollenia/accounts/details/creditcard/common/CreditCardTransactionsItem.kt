package se.sollenia.accounts.details.creditcard.common

import java.math.BigDecimal
import se.sollenia.model.mas.adapter.account.MasCreditCardTransaction

sealed class CreditCardTransactionsItem : s3.g_2, ig.l_2<CreditCardTransactionsItem> {

    enum class Group {
        MATCHING_TRANSACTIONS,
        TRANSACTIONS,
        EMPTY
    }

    /**
     * d matches on id alone, while c compares content. Subclasses may override c but not d.
     */
    final override fun d(other: CreditCardTransactionsItem): Boolean = getId() == other.getId()
    override fun c(other: CreditCardTransactionsItem): Boolean = this == other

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
        private val id = type.hashCode()
        private val group = Group.TRANSACTIONS

        override fun getId() = id
        override fun b() = group

        enum class Type {
            RESERVED,
            UNBILLED,
            BILLED,
            INCOMING,
            OTHER
        }
    }

    /**
     * useDivider can change and is part of equals and hashCode, even though c ignores it.
     */
    data class TransactionItem(
        val transaction: MasCreditCardTransaction,
        val category: String?,
        val isReserved: Boolean,
        var useDivider: Boolean
    ) : CreditCardTransactionsItem() {
        /**
         * Equal transactions get the same id.
         */
        private val id = transaction.hashCode()
        private val group = Group.TRANSACTIONS

        // The divider flag is left out of the content comparison.
        override fun c(other: CreditCardTransactionsItem): Boolean {
            if (other is TransactionItem) {
                return transaction == other.transaction && category == other.category && isReserved == other.isReserved
            }
            return false
        }

        override fun getId() = id
        override fun b() = group
    }

    data class Header constructor(val showSearchButton: Boolean) : CreditCardTransactionsItem() {
        private val group = Group.TRANSACTIONS
        /**
         * The id is the TRANSACTIONS ordinal, 1.
         */
        private val id = group.ordinal

        override fun getId() = id
        override fun b() = group
    }

    data class MatchingTransactions(
        val title: String,
        val subtitle: String,
        val amount: String
    ) : CreditCardTransactionsItem() {
        private val group = Group.MATCHING_TRANSACTIONS
        /**
         * The id is 0, the same id CardOwner always has.
         */
        private val id = group.ordinal

        override fun getId() = id

        override fun b() = group
    }

    object EmptyItem : CreditCardTransactionsItem() {
        private val group = Group.EMPTY
        /**
         * The id is the EMPTY ordinal, 2.
         */
        private val id = group.ordinal

        override fun getId() = id
        override fun b() = group
    }

    data class CardOwner(
        val name: String,
        val account: String,
        val isFirstItem: Boolean
    ) : CreditCardTransactionsItem() {
        /**
         * Every CardOwner has id 0 and no group, so d treats all owners, and any
         * MatchingTransactions, as one item.
         */
        override fun getId() = 0
        override fun b() = null
    }


}
