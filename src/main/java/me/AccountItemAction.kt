package me

import java.math.BigDecimal
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount

/**
 * What the accounts overview acts on when an account is tapped, long-pressed or dropped on: the
 * account rows, their quick-transfer piles and the actions of their menus.
 */
sealed class AccountItemAction {
    /** The account number the action is on; account extras (image, savings target) are kept by it. */
    abstract val accountId: String

    abstract val name: String

    abstract val accountType: String

    val id: String get() = accountId

    /** Only accounts that hold money of their own can be given a savings target; credit cards can't. */
    open fun canHaveSavingsTarget(): Boolean = true

    /** An account's key in the overview: selection, transfers and shown amounts are kept by it. */
    data class Id(val value: String)

    /** A row that quick transfer can expand, drag or hover over. */
    interface Item {
        val itemId: Id
    }

    /** A row of an account held in another currency. */
    interface CurrencyItem : Item

    /** A row whose menu acts on one of the bank's own accounts. */
    interface AccountActionItem

    /** A row whose menu acts on an account read from another bank. */
    interface ExternalAccountActionItem

    /** Highlights the balances that a finished quick transfer changed. */
    object Highlight {
        interface HighlightListener
    }

    /** Opens the credit card's own details screen. */
    class CreditCard(val creditcard: MasCreditCardAccount) : AccountItemAction() {
        override val accountId: String get() = creditcard.accountNumber
        override val name: String get() = creditcard.title
        override val accountType: String get() = creditcard.accountType

        override fun canHaveSavingsTarget(): Boolean = false
    }

    /** Opens the account's details. */
    class Details(override val accountId: String, override val name: String, override val accountType: String) :
        AccountItemAction()

    /** Opens the details of an account shown under another one, such as a card's account. */
    class Secondary(override val accountId: String, override val name: String, override val accountType: String) :
        AccountItemAction()

    /** Starts a payment from the account. */
    class Payment(override val accountId: String, override val name: String, override val accountType: String) :
        AccountItemAction()

    /** A quick-transfer pile of money on an account's card; [callback] runs once its balance has been coloured. */
    class Pile(
        override val accountId: String,
        override val name: String,
        override val accountType: String,
        val pileVisible: Boolean,
        val callback: Callback,
    ) : AccountItemAction()

    /** An account row: its balance and, where [showAvailable], how much of it is still available. */
    class Account(
        override val accountId: String,
        override val name: String,
        override val accountType: String,
        val subtitle: String,
        val balance: BigDecimal,
        val availableBalance: BigDecimal,
        val showAvailable: Boolean,
        val enabled: Boolean,
    ) : AccountItemAction(), Item {
        override val itemId: Id get() = Id(accountId)
    }

    fun interface Callback {
        fun execute()
    }
}
