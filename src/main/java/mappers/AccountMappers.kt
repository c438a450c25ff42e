package mappers

import java.math.BigDecimal
import java.util.Currency
import se.sollenia.lib.domain.model.accounts.AccountInformation
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.network.api.accounts.model.NetworkAccountInformation
import se.sollenia.network.api.accounts.model.NetworkAccounts

// The accounts service's answers to the domain records of the accounts repository.

/** Every account of every group, each carrying its group; alias types the app doesn't know are left out. */
fun networkAccountsToDomain(accounts: NetworkAccounts): List<P27Account> =
    accounts.accountGroups.flatMap { group ->
        val currencyType = P27Account.Group.CurrencyType.entries.firstOrNull { it.name == group.currencyType }
        // Group order, and the order of accounts within each group, are kept. An unknown
        // productType becomes OTHER. Currency.getInstance throws on an unknown currency code, and
        // BigDecimal throws on a balance string it cannot parse.
        group.accounts.map { account ->
            P27Account(
                resourceId = account.resourceId,
                accountNumber = account.accountNumber,
                name = account.name,
                alias = account.alias,
                currency = Currency.getInstance(account.currency),
                bookedBalance = BigDecimal(account.bookedBalance),
                availableBalance = BigDecimal(account.availableBalance),
                productType = P27Account.ProductType.entries.firstOrNull { it.name == account.productType }
                    ?: P27Account.ProductType.OTHER,
                active = account.active,
                ownership = P27Account.Ownership(account.owner?.let { P27Account.Owner(it.name) }),
                aliases = account.aliases.orEmpty().mapNotNull { alias ->
                    P27Account.Alias.Type.entries.firstOrNull { it.name == alias.type }
                        ?.let { P27Account.Alias(it, alias.value) }
                },
                group = currencyType?.let {
                    // The group is null when currencyType matches no entry. Otherwise a group with
                    // no currencyCode takes the account's own currency, so two accounts in one
                    // group can get different codes.
                    P27Account.Group(group.owner?.let { owner -> P27Account.Owner(owner.name) }, it, group.currencyCode ?: account.currency)
                },
            )
        }
    }

/**
 * The items by their type. An actionable item whose action the app doesn't know is shown as a
 * plain value; a link item without a link likewise.
 */
fun networkAccountInformationToDomain(information: NetworkAccountInformation): AccountInformation =
    AccountInformation(
        retrievedDateTime = information.retrievedDateTime,
        resourceId = information.resourceId,
        groups = information.groups.map { group ->
            AccountInformation.Group(group.title, group.items.map { it.toDomain() })
        },
    )

/**
 * Each network item becomes exactly one domain item. The when branches are checked top to bottom,
 * and the first match wins.
 */
private fun NetworkAccountInformation.Item.toDomain(): AccountInformation.Item {
    // This local shadows the item's action string for the rest of the function. It is null when
    // the name matches no Action entry.
    val action = AccountInformation.Item.Action.entries.firstOrNull { it.name == action }
    return when {
        // A null values list becomes an empty one.
        type == NetworkAccountInformation.ItemType.KeyValueList ->
            AccountInformation.Item.KeyValueListItem(title, values.orEmpty())
        // An actionable item with an unknown action drops to the plain KeyValueItem below.
        type == NetworkAccountInformation.ItemType.ActionableKeyValue && action != null ->
            AccountInformation.Item.ActionItem(title, value, action)
        // A link item whose link is null drops to the plain KeyValueItem below.
        type == NetworkAccountInformation.ItemType.LinkKeyValue && link != null ->
            AccountInformation.Item.LinkItem(title, value, link)
        else -> AccountInformation.Item.KeyValueItem(title, value)
    }
}
