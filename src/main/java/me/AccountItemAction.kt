package me

import accountcards.AccountCardItem
import app.ui.click3.DiffItem
import java.math.BigDecimal
import se.sollenia.lib.domain.model.tink.ExternalAccount
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount
import se.sollenia.ungdom.R

/**
 * What the accounts overview acts on when an account is tapped, long-pressed or dropped on: the
 * account rows, their quick-transfer piles and the actions of their menus.
 */
sealed class AccountItemAction : DiffItem<AccountItemAction> {
    /** The account number the action is on; account extras (image, savings target) are kept by it. */
    abstract val accountId: String

    /** The account's own picture (a path or address) where it has one, shown over [iconRes]. */
    open val imageModel: Any? get() = null

    /** The picture an account row shows while it has no picture of its own. */
    open val iconRes: Int get() = R.drawable.ic_account

    /** Rows stand for the same thing when they are of one kind and on one account. */
    override fun isSameItem(other: AccountItemAction): Boolean = javaClass == other.javaClass && accountId == other.accountId

    override fun isContentSame(other: AccountItemAction): Boolean = this == other

    abstract val name: String

    abstract val accountType: String

    val id: String get() = accountId

    /** The balance the row shows; zero on rows that show none. */
    open val balance: BigDecimal get() = BigDecimal.ZERO

    /** What of [balance] can be drawn; the balance itself on rows that show no available amount. */
    open val availableBalance: BigDecimal get() = balance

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
        override val name: String get() = creditcard.getDisplayName()
        override val accountType: String get() = creditcard.accountType

        override fun canHaveSavingsTarget(): Boolean = false
    }

    /** Opens the account's details; [balance] is the one its row shows. */
    class Details(override val accountId: String, override val name: String, override val accountType: String,
                  override val balance: BigDecimal = BigDecimal.ZERO) : AccountItemAction()

    /** Opens the details of an account shown under another one, such as a card's account. */
    class Secondary(override val accountId: String, override val name: String, override val accountType: String) :
        AccountItemAction()

    /** Starts a payment from the account. */
    class Payment(override val accountId: String, override val name: String, override val accountType: String) :
        AccountItemAction()

    /**
     * A cash account's card with its quick-transfer piles of money: the account's number and balance,
     * the whole amounts on its three piles, whether the piles are out and the transfer part is shown, and
     * whether the balance shows a pending transfer's preview; [callback] runs once its balance has
     * been coloured. [animated] is set once the card has played its press feedback.
     */
    class Pile(
        override val accountId: String,
        override val name: String,
        override val accountType: String,
        val pileVisible: Boolean,
        val callback: Callback,
        val number: String,
        override val balance: BigDecimal,
        val badges: List<String>,
        val enabled: Boolean,
        val cardVisible: Boolean,
        val pile1Amount: Int,
        val pile2Amount: Int,
        val pile3Amount: Int,
        val pilesExpanded: Boolean,
        val showQuickTransfer: Boolean,
        val delayedAnimation: Boolean,
        val hasQuickTransferAmount: Boolean,
        val showAmountFeedback: Boolean,
        val shouldAnimate: Boolean,
        override val imageModel: Any? = null,
    ) : AccountItemAction(), AccountCardItem.Account {
        var animated = false
    }

    /** A card account's row: its number, balance and badges. */
    data class Card(
        override val accountId: String,
        override val name: String,
        override val accountType: String,
        val number: String,
        override val balance: BigDecimal,
        val badges: List<String>,
        val enabled: Boolean,
        override val imageModel: Any? = null,
    ) : AccountItemAction(), AccountCardItem.SimpleAccount

    /** A savings account's row: its number and balance, under which its savings goal's progress shows. */
    data class Savings(
        override val accountId: String,
        override val name: String,
        override val accountType: String,
        val number: String,
        override val balance: BigDecimal,
        val enabled: Boolean,
        override val imageModel: Any? = null,
    ) : AccountItemAction()

    /** An account row: its balance and, where [showAvailable], how much of it is still available. */
    class Account(
        override val accountId: String,
        override val name: String,
        override val accountType: String,
        val subtitle: String,
        override val balance: BigDecimal,
        override val availableBalance: BigDecimal,
        val showAvailable: Boolean,
        val enabled: Boolean,
    ) : AccountItemAction(), Item {
        override val itemId: Id get() = Id(accountId)

        /** The other bank's account the row stands for; nothing builds Account rows, so nothing sets it. */
        lateinit var account: ExternalAccount
    }

    fun interface Callback {
        fun execute()
    }
}
