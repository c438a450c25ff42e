package se.sollenia.network.api.accounts.model

/**
 * The accounts service's list of the user's accounts, grouped by owner and currency; pagination
 * tells how many accounts there are in all, when the list is cut.
 */
data class NetworkAccounts(
    val accountGroups: List<AccountGroup>,
    val pagination: Pagination?,
) {
    data class AccountGroup(
        val owner: Owner?,
        val currencyType: String?,
        val currencyCode: String?,
        val accounts: List<Account>,
    )

    /** Balances come as decimal strings. */
    data class Account(
        val resourceId: String,
        val accountNumber: String,
        val name: String,
        val alias: String?,
        val currency: String,
        val bookedBalance: String,
        val availableBalance: String,
        val productType: String?,
        val active: Boolean?,
        val owner: Owner?,
        val aliases: List<Alias>?,
    )

    data class Owner(val name: String?)

    data class Alias(val type: String, val value: String)

    data class Pagination(val totalCount: Int)
}
