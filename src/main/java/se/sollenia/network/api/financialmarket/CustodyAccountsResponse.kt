/*
 * Maps the custody service's wire models into the app's account models. toCustodyAccount turns
 * each NetworkHolding into a Security through toMasHolding, splits the securities into funds and
 * others, and sums each side into the account's content. toFundAccount copies its fields straight
 * across. Nothing is kept between calls.
 */
package se.sollenia.network.api.financialmarket

import java.math.BigDecimal
import se.sollenia.model.mas.adapter.account.CustodyAccount
import se.sollenia.model.mas.adapter.account.CustodyAccountContent
import se.sollenia.model.mas.adapter.account.Security
import se.sollenia.model.mas.adapter.account.SecurityType
import se.sollenia.model.mas2.api.MasCustodyAccountContent
import se.sollenia.model.mas2.api.MasHolding
import se.sollenia.model.mas.adapter.account.MasFundAccount

/** The custody service's answer: the customer's custody accounts (ISK among them) and fund accounts. */
data class CustodyAccountsResponse(
    val custodyAccounts: List<NetworkCustodyAccount>,
    val fundAccounts: List<NetworkFundAccount>,
)

/** A custody account as the service sends it, with its holdings. */
data class NetworkCustodyAccount(
    val connectedCashAccount: String?,
    val accountName: String,
    val accountNumber: String,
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
    val holdings: List<NetworkHolding>,
) {
    /**
     * Each holding becomes a Security tagged with this account's number and its own securityType;
     * the two nulls and the empty list are passed as they stand.
     */
    fun toCustodyAccount(): CustodyAccount {
        val securities = holdings.map { Security(it.toMasHolding(), null, null, it.securityType, accountNumber, emptyList()) }
        // partition keeps the order and puts each security on exactly one side, so the two sums
        // below add up to the total of all holdings; e.g. sums of 100 and 50 where only the first
        // isFund give 100 for funds and 50 for others.
        val (funds, others) = securities.partition { it.isFund() }
        // Arguments are positional, so their order must match CustodyAccount's constructor; with
        // no holdings both sums are zero, since sumOf over an empty list starts from zero.
        return CustodyAccount(
            connectedCashAccount, accountName, accountNumber, encryptedAccountNumber, fundListPath, marketOverviewPath,
            ongoingOrdersPath, cashBalance, cashAccountNumber, totalMarketValue, accountHolderName, accountHolder,
            isIskAccount, isLoggedInUserAccount, totalPercentSinceBuy, null,
            CustodyAccountContent(MasCustodyAccountContent(), funds.sumOf { it.holding.sum }, others.sumOf { it.holding.sum }, securities),
        )
    }
}

/** One holding of a custody account: a fund or another security. */
data class NetworkHolding(
    val name: String,
    val sum: BigDecimal,
    val percentageToday: BigDecimal?,
    val percentageSinceStart: BigDecimal?,
    val sekSinceStart: BigDecimal?,
    val recommendation: String?,
    val securityType: SecurityType,
) {
    /**
     * securityType is left out here because toCustodyAccount hands it to Security separately.
     */
    fun toMasHolding() = MasHolding(name, sum, percentageToday, percentageSinceStart, sekSinceStart, recommendation)
}

/** A fund account as the service sends it. */
data class NetworkFundAccount(
    val accountName: String,
    val accountNumber: String,
    val encryptedAccountNumber: String,
    val fundListPath: String?,
    val ongoingOrdersPath: String?,
    val accountHolder: String,
    val accountHolderName: String,
    val accountType: String,
    val totalValue: BigDecimal,
    val percentSinceBuy: BigDecimal?,
    val userId: String,
    val isLoggedInUserAccount: Boolean,
) {
    /**
     * Fields go by position in their declared order, followed by an empty list.
     */
    fun toFundAccount() = MasFundAccount(
        accountName, accountNumber, encryptedAccountNumber, fundListPath, ongoingOrdersPath, accountHolder,
        accountHolderName, accountType, totalValue, percentSinceBuy, userId, isLoggedInUserAccount, emptyList(),
    )
}
