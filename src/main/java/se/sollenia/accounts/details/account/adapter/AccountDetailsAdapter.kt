package se.sollenia.accounts.details.account.adapter

import app.ui.click3.DiffItem
import delegates.CardPartAdapter
import delegates.ItemDelegate
import se.sollenia.common.ui.adapters.PrimaryActionsAdapter
import se.sollenia.accounts.details.account.adapter.bindings.TransactionType
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.account.SebTransaction

/**
 * The account details list: search header, texts, transactions and their footer, upcoming
 * transactions and the update row, each shown by the first of the given delegates that takes its
 * class.
 */
class AccountDetailsAdapter(vararg delegates: ItemDelegate<*, *>) : CardPartAdapter<AccountDetailsAdapter.Item>(*delegates) {

    /** What the rows hand on to the screen, the primary action buttons' taps among them. */
    interface Listener : PrimaryActionsAdapter.PrimaryActionListener {
        fun onUpcomingClick()

        fun onUpdateClick()

        fun onSavingsGoalClick()
    }

    /** A row of the list; each kind is the same row as another of its class. */
    sealed class Item : DiffItem<Item> {

        override fun isSameItem(other: Item): Boolean = javaClass == other.javaClass

        override fun isContentSame(other: Item): Boolean = this == other

        data class InlineMessageItem(val message: List<se.sollenia.common.ui.inlinemessage.InlineMessage>) : Item()

        /** The summation card of [account]: its title and subtitle. */
        data class SummationItem(val title: String, val subtitle: String, val account: SebAccount?) : Item()

        data class Upcoming(val showAll: Boolean, val subtitle: String?, val amount: String?) : Item()

        data class Update(val label: String, val loading: Boolean) : Item()

        /** The row of the account's primary action buttons. */
        data class PrimaryActionsItem(val actions: List<PrimaryActionsAdapter.Item.PrimaryAction>) : Item()

        /** Rows of the transactions card. */
        sealed class Card : Item() {
            object SearchHeader : Card()

            data class Text(val text: String) : Card()

            /** One transaction row of the card, of [transactionType]; a [highlighted] row gets the details attached (TransactionCardAdapter.attachTo). */
            data class Transaction(val transaction: SebTransaction, val transactionType: TransactionType, val showDivider: Boolean, val highlighted: Boolean) : Card()

            /** The load-more footer of the transactions card. */
            object LoadMore : Card()
        }

        /** The end of the transaction list: its footer, or the placeholder of an empty list. */
        sealed class Transactions : Item() {
            object Footer : Transactions()

            object Empty : Transactions()
        }
    }
}
