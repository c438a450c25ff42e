package se.sollenia.lib.domain.model.accounts

import java.math.BigDecimal
import java.util.Currency

/**
 * An account of the accounts service: its balances, product, who owns it, the aliases (bankgiro,
 * Swish) it can be paid through, and the group (owner and currency) it is listed under.
 */
data class P27Account(
    val resourceId: String,
    val accountNumber: String,
    val name: String,
    val alias: String?,
    val currency: Currency,
    val bookedBalance: BigDecimal,
    val availableBalance: BigDecimal,
    val productType: ProductType,
    val active: Boolean?,
    val ownership: Ownership,
    val aliases: List<Alias>,
    val group: Group?,
) {
    /** The available balance when asked for it, else the booked one (the overview's badges read a savings account's so). */
    fun amount(available: Boolean): BigDecimal = if (available) availableBalance else bookedBalance

    /** The booked balance, under the name the pickers read it by. */
    val balance: BigDecimal get() = bookedBalance

    /** Money moves from and to the account, and payments go out of it, only while it is active (transferable). */
    @JvmField val canTransferFrom: Boolean = transferable
    @JvmField val canTransferTo: Boolean = transferable
    val canTransfer: Boolean get() = canTransferFrom
    val canPayToAccount: Boolean get() = transferable
    val canPayGiro: Boolean get() = transferable
    val canPay: Boolean get() = canPayToAccount || canPayGiro
    /** The account's id (its resource id), as the overview's one-liners name it. */
    val accountId: String get() = resourceId

    /** The group the lists sort the account under; one without its own group counts as an own Swedish account. */
    val groupKey: Group get() = group ?: Group(owner = null, currencyType = Group.CurrencyType.SWEDISH, currencyCode = currency.currencyCode)

    enum class ProductType { ISK_DEPOSIT_ACCOUNT, OTHER }

    data class Owner(val name: String?)

    data class Ownership(val owner: Owner?)

    data class Alias(val type: Type, val value: String) {
        enum class Type { BG, SWISH }
    }

    /** Accounts of another owner (power of attorney) or in a foreign currency are listed apart. */
    data class Group(val owner: Owner?, val currencyType: CurrencyType, val currencyCode: String) {
        val currency: String get() = currencyCode

        enum class CurrencyType { SWEDISH, FOREIGN }
    }
}
