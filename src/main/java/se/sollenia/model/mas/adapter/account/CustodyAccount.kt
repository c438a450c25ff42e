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
     * Evaluated once at construction; isMas2 is true only for ISK accounts owned by the logged-in
     * user.
     */
    val bothIskAndLoggedIn = isIskAccount && isLoggedInUserAccount

    override fun getAccountId(): String {
        // A null connectedCashAccount gives the id "null-CUSTODYACCOUNT".
        return "$connectedCashAccount-CUSTODYACCOUNT"
    }

    override fun getTitle(): String {
        return accountHolderName
    }

    override fun getDisplayName(): String {
        // A custom display name, when set, takes precedence over accountName.
        return customDisplayAccountName ?: accountName
    }

    override fun getAccountType(): String {
        return "custody-account"
    }

    override fun getBalance(): BigDecimal {
        return totalMarketValue
    }


    override fun isMas2(): Boolean {
        return bothIskAndLoggedIn
    }

    override fun isLocked(): Boolean {
        return isIskAccount
    }

    override fun isBlocked(): Boolean {
        return !isLoggedInUserAccount
    }

    // Returns the last account in the list whose number matches the connected cash account.
    fun findConnectedAccount(accounts: ArrayList<*>): SebAccount? {
        var account: SebAccount? = null
        for (obj in accounts) {
            // Throws ClassCastException if any element is not a SebAccount.
            val sebAccount = obj as SebAccount
            // Case-sensitive comparison with no early exit, so a later match replaces an earlier
            // one.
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
