package se.sollenia.accounts.details.account.fragment.adapter

import android.view.View
import app.ui.click3.DiffItem
import delegates.CardPartAdapter
import delegates.ItemDelegate
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.tink.TinkCategory
import java.math.BigDecimal

/**
 * The account details list of a P27 account: the rows that [P27AccountDetailsAdapterItemFactory]
 * builds, each shown by the first of the given delegates that takes its class.
 */
class P27AccountDetailsAdapter(vararg delegates: ItemDelegate<*, *>) : CardPartAdapter<P27AccountDetailsAdapter.Item>(*delegates) {

    /** What the rows hand on to the screen. */
    interface Listener {
        fun showTransactions()

        fun showConnectedProviders()

        fun onClickSavingsGoal()

        fun onMenuButtonClick(view: View)

        /** A tap on the transaction summary row (the click dispatcher search.ScreenClickDispatcher, kind 7): as the row's own click, the transactions. */
        fun onSummaryClick() = showTransactions()
    }

    /**
     * A row of the list. Rows with an id are the same row when class and id match; the others when
     * their class matches, as each kind shows once.
     */
    sealed class Item : DiffItem<Item> {

        override fun isSameItem(other: Item): Boolean = javaClass == other.javaClass

        override fun isContentSame(other: Item): Boolean = this == other

        /** Inline messages shown above the account's rows. */
        open class InlineMessage(val items: List<se.sollenia.common.ui.inlinemessage.InlineMessage>) : Item() {
            override fun equals(other: Any?): Boolean =
                other != null && other.javaClass == javaClass && (other as InlineMessage).items == items

            override fun hashCode(): Int = items.hashCode()
        }

        /** The messages of a failed load, shown as inline messages. */
        class Error(items: List<se.sollenia.common.ui.inlinemessage.InlineMessage>) : InlineMessage(items)

        /**
         * The balance card: its title, the formatted balance and its currency, and the balance
         * against the account's savings goal when it has one.
         */
        data class SummationItem(val title: String, val subtitle: String, val currency: String, val savedAmount: BigDecimal, val goalAmount: Long?) : Item()

        /** The row of the account's primary action buttons. */
        data class PrimaryActions(val items: List<se.sollenia.common.ui.adapters.PrimaryActionsAdapter.Item.PrimaryAction>) : Item()

        data class UpcomingSummary(val size: Int, val description: String, val summary: String, val isNotEmpty: Boolean) : Item()

        data class TransactionSummary(val isLoading: Boolean, val transactionsCount: Int, val sumFormatted: String?) : Item()

        data class UpdateConnectedProviders(val label: String, val isLoading: Boolean) : Item()

        /** The rows of the transaction list, told apart by id. */
        sealed class TransactionListItem : Item() {
            abstract val id: Int

            override fun isSameItem(other: Item): Boolean =
                super.isSameItem(other) && (other as TransactionListItem).id == id

            data class EmptyContent(override val id: Int) : TransactionListItem()

            data class Search(override val id: Int) : TransactionListItem()

            data class Header(override val id: Int, val title: String) : TransactionListItem()

            /** A transaction; the last one of the list is not [enabled] and draws no divider. */
            data class Transaction(
                override val id: Int,
                val transaction: AccountTransaction,
                val matchesCategory: Boolean,
                val enabled: Boolean = true,
                val category: TinkCategory? = null,
                val isCategorizationEnabled: Boolean
            ) : TransactionListItem()

            data class Footer(override val id: Int) : TransactionListItem()
        }
    }
}
