package se.sollenia.lib.domain.model.savings

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.model.mas.adapter.account.CustodyAccount
import se.sollenia.model.mas.adapter.account.SebAccount

/**
 * An investment savings account (ISK) as the accounts service lists it: its own account (details)
 * and the custody account that holds its securities, whose market value is its balance.
 */
@Parcelize
data class IskSavingsAccount(val details: Details, val holdingAccount: CustodyAccount) : SebAccount() {

    /**
     * The ISK's own account: the accounts service's id for it (tinkId), its account id and number, and its state
     * (active; null where the service gives none).
     */
    @Parcelize
    data class Details(val tinkId: String, val accountId: String, val accountNumber: String, val active: Boolean? = null) : Parcelable

    /** The ISK's own account as the accounts service's screens (quick transfer, renaming) read it. */
    data class OwnAccount(
        val id: String, val accountId: TinkifiedAccount.Id, val name: String, val accountNumber: String,
        val balance: BigDecimal, val currency: String, val transferEnabled: Boolean, val type: P27Account.ProductType,
    )

    override val accountId: String get() = details.accountId
    override val accountNumber: String get() = details.accountNumber
    override val balance: BigDecimal get() = holdingAccount.balance

    /** The account itself, as the ISK details screen reads it. */
    val sebAccount: IskSavingsAccount get() = this

    /** The IBAN a transfer's receiver is matched against: the alias the account gives (none for an ISK, so its number is matched). */
    val iban: String? get() = alias

    /**
     * The ISK's own (deposit) account under the ISK's name, holding its balance; money can be moved to it while
     * that account is active (one that gives no state counts as active, as for every P27 account).
     */
    val p27Account: OwnAccount get() = OwnAccount(
        details.tinkId, TinkifiedAccount.Id.Account(details.accountId), displayName(), details.accountNumber,
        balance, currencyCode, details.active != false, P27Account.ProductType.ISK_DEPOSIT_ACCOUNT,
    )

    /** The name shown for the ISK: its custody account's display name. */
    fun displayName(): String = holdingAccount.getDisplayName()
}
