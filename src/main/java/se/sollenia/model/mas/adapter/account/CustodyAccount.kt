/*
 * Maps custody account data onto SebAccount. The id is built from the connected cash account, the
 * title is the holder's name, and the balance is the total market value. The flags come from two
 * booleans: isMas2 only for an ISK account of the logged-in user, locked for any ISK account, and
 * blocked when the logged-in user is not the holder. findConnectedAccount resolves the linked cash
 * account from a caller-supplied list.
 */
package se.sollenia.model.mas.adapter.account

import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustodyAccount(
    val connectedCashAccount: String?,
    val accountName: String,
    override val accountNumber: String,
    val encryptedAccountNumber: String,
    val fundListPath: String?,
    val marketOverviewPath: String?,
    val ongoingOrdersPath: String?,
    val cashBalance: BigDecimal?,
    val cashAccountNumber: String,
    val totalMarketValue: BigDecimal,
    val accountHolderName: String,
    val accountHolder: String,
    val isIskAccount: Boolean,
    val isLoggedInUserAccount: Boolean,
    val totalPercentSinceBuy: BigDecimal?,
    val customDisplayAccountName: String?,
    val custodyAccountContent: CustodyAccountContent?
) : SebAccount() {

    /**
     * Evaluated once at construction; it stays consistent because both inputs are immutable
     * constructor vals.
     */
    val bothIskAndLoggedIn = isIskAccount && isLoggedInUserAccount

    /** Whether the logged-in user holds the custody account (the overview's account menu reads it). */
    fun isOwnAccount() = isLoggedInUserAccount

    /** The number money moved to the custody account is sent to: its cash account's. */
    val transferAccountNumber: String? get() = cashAccountNumber

    override val accountId: String get() {
        // A null connectedCashAccount is rendered by the template as "null-CUSTODYACCOUNT".
        return "$connectedCashAccount-CUSTODYACCOUNT"
    }

    override val title: String get() {
        return accountHolderName
    }

    override fun getDisplayName(): String {
        return customDisplayAccountName ?: accountName
    }

    override val accountType: String get() {
        return "custody-account"
    }

    override val balance: BigDecimal get() {
        return totalMarketValue
    }


    override val isMas2: Boolean get() {
        return bothIskAndLoggedIn
    }

    override val isLocked: Boolean get() {
        return isIskAccount
    }

    override val isBlocked: Boolean get() {
        return !isLoggedInUserAccount
    }

    // Returns the last account in the list whose number matches the connected cash account.
    fun findConnectedAccount(accounts: ArrayList<*>): SebAccount? {
        var account: SebAccount? = null
        for (obj in accounts) {
            // Every element must be a SebAccount, or the cast throws ClassCastException.
            val sebAccount = obj as SebAccount
            // The match is case-sensitive, and through Kotlin's nullable equals a null
            // connectedCashAccount matches only a null number; an empty list yields null.
            if (connectedCashAccount.equals(
                    sebAccount.accountNumber,
                    ignoreCase = false
                )
            ) {
                account = sebAccount
            }
        }
        return account
    }
}
