package se.sollenia.lib.domain.model.savings

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize
import se.sollenia.model.mas.adapter.account.CustodyAccount
import se.sollenia.model.mas.adapter.account.SebAccount

/**
 * An investment savings account (ISK) as the accounts service lists it: its own account (details)
 * and the custody account that holds its securities, whose market value is its balance.
 */
@Parcelize
data class IskSavingsAccount(val details: Details, val holdingAccount: CustodyAccount) : SebAccount() {

    /** The ISK's own account: the accounts service's id for it (tinkId), its account id and number. */
    @Parcelize
    data class Details(val tinkId: String, val accountId: String, val accountNumber: String) : Parcelable

    override val accountId: String get() = details.accountId
    override val accountNumber: String get() = details.accountNumber
    override val balance: BigDecimal get() = holdingAccount.balance

    /** The account itself, as the ISK details screen reads it. */
    val sebAccount: SebAccount get() = this

    /** The name shown for the ISK: its custody account's display name. */
    fun displayName(): String = holdingAccount.getDisplayName()
}
