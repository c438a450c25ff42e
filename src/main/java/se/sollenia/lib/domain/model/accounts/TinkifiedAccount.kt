package se.sollenia.lib.domain.model.accounts

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import se.sollenia.lib.domain.accounts.AccountTransactions
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount
import se.sollenia.model.mas.api.tink.TinkAccount

/**
 * An account as the accounts overview lists it once the aggregation service is on: one of the
 * bank's own accounts or cards, or an account at another bank that the aggregation service reads.
 */
sealed class TinkifiedAccount {

    abstract val id: Id

    /** The aggregation service's data for the account; null where the service knows none. */
    fun tinkAccount(): TinkAccount? = (this as? Aggregated)?.sebAccountData ?: (this as? Internal.Account)?.aggregated
    val tinkAccount: TinkAccount? get() = tinkAccount()

    /** Which account a screen shows: one of the accounts service's, or one read from another bank. */
    sealed class Id : Parcelable {
        abstract val value: String

        @Parcelize
        data class Account(override val value: String) : Id()

        @Parcelize
        data class External(override val value: String) : Id()
    }

    /**
     * The kinds the dashboard settings' account rows read their amounts by: a card's debt, a
     * loan's amounts, an account's balance. No account is built as one of them yet (that screen's
     * account list is never filled).
     */
    interface Credit {
        interface Card { val cardDetails: CardDetails }
        interface Loan { val loanDetails: LoanDetails }
        interface CardDetails { fun totalDebt(balanceHidden: Boolean): BigDecimal }
        interface LoanDetails { val availableAmount: BigDecimal; val balance: BigDecimal }
    }
    interface Plain { val accountDetails: AccountDetails; interface AccountDetails { val currentBalance: BigDecimal } }

    /**
     * An account as the overview's badges read it: a plain account or a savings account of the
     * accounts service. Nothing builds one yet (nothing calls AccountBadges).
     */
    sealed class Variant {
        data class Account(val account: P27Account) : Variant()
        data class Savings(val account: P27Account) : Variant()
    }

    /** An account at another bank, with the data the aggregation service gives for it. */
    data class Aggregated(val sebAccountData: TinkAccount) : TinkifiedAccount() {
        override val id: Id get() = Id.External(sebAccountData.id)
    }

    /** The bank's own P27 accounts, under the name the details screen reads them by: Internal.Account is the one kind. */
    sealed class Seb : TinkifiedAccount() {
        sealed class P27 : Seb() {
            abstract val p27: P27Account

            /** The cards drawn on the account: the accounts service names none with an account, so none. */
            val cards: List<MasCreditCardAccount> get() = emptyList()
        }
    }

    sealed class Internal : TinkifiedAccount() {

        /** transactions: those the account was loaded with, when it came with them; aggregated: the aggregation service's data for it. */
        data class Account(val details: P27Account, val transactions: AccountTransactions? = null, val aggregated: TinkAccount? = null) : Seb.P27() {
            override val id: Id get() = Id.Account(details.resourceId)
            override val p27: P27Account get() = details
        }

        data class Card(val card: MasCreditCardAccount) : Internal() {
            override val id: Id get() = Id.Account(card.pcbw3211.accountId.toString())
        }
    }
}

/** Money can be moved to and from the account only while it is active; an account that gives no state counts as active. */
val P27Account.transferable: Boolean
    get() = active != false
