/*
 * Serves custody account content and the financial market links from in-memory caches. It fills
 * them from the financial market service on first use, on a forced refresh or after clear. Reading
 * the account list fills the per-account content cache as a side effect, so detail lookups go
 * through fetchSavingsAccounts rather than a call of their own. The links are fetched once and
 * kept until clear resets both caches.
 */
package se.sollenia.lib.data.repositories.mas.savings

import app.account.AccountGroupDraft
import app.mas.request.MasConfig
import app.savings.SavingsAccounts
import se.sollenia.core.app.util.addAccountToGroup
import se.sollenia.model.mas.adapter.account.SebAccount
import db.handleCaughtException
import logging.TimberLogger
import app.savings.FinancialMarketUrls
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.account.CustodyAccount
import se.sollenia.model.mas.adapter.account.CustodyAccountContent
import se.sollenia.network.api.financialmarket.FinancialMarketService
import java.util.Locale

internal class MasCustodyDetailsRepository(
    private val adapter: MasAdapter,
    private val financialMarketService: FinancialMarketService,
    private val preferences: EngineeringPreferences,
) : CustodyAccountRepository {

    /**
     * Keyed by account number; a stored null reads the same as a missing key, so that account is
     * fetched again on its next lookup.
     */
    private val accountDetailsCache = mutableMapOf<String, CustodyAccountContent?>()
    /**
     * Set only after a successful fetch, so a failed fetch is tried again on the next call.
     */
    private var marketUrls: FinancialMarketUrls? = null

    override suspend fun getSavingsSummary(): Result<FinancialMarketUrls> = marketUrls?.let { Result.Success(it) }
        ?: fetchMarketUrls()

    override suspend fun getCustodyAccountDetails(
        account: CustodyAccount,
        forceRefresh: Boolean,
    ): Result<CustodyAccountContent?> {
        val cacheKey = account.accountNumber
        val cachedAccount = accountDetailsCache[cacheKey]
        // Both a forced refresh and a miss read the accounts, with their content, anew.
        return if (forceRefresh || cachedAccount == null) {
            try {
                fetchSavingsAccounts()
                // The key can still be absent if the service no longer lists this account, and the
                // result is then Success(null).
                Result.Success(accountDetailsCache[cacheKey])
            } catch (e: Exception) {
                e.handleCaughtException()
                TimberLogger.e(e)
                Result.Error(e, null)
            }
        } else {
            Result.Success(cachedAccount)
        }
    }

    /** The custody service's accounts, grouped by holder as the overview lists them. */
    override suspend fun fetchSavingsAccounts(): SavingsAccounts {
        val response = financialMarketService.custodyAccounts()
        val custodyAccounts = response.custodyAccounts.map { it.toCustodyAccount() }
        // Each custody account in the response overwrites its cache entry, while entries for
        // accounts no longer listed remain.
        custodyAccounts.forEach { accountDetailsCache[it.accountNumber] = it.custodyAccountContent }
        val fundAccounts = response.fundAccounts.map { it.toFundAccount() }
        // Groups iterate in insertion order because this is a LinkedHashMap, and custody accounts
        // are added before fund accounts.
        val groups = LinkedHashMap<String, ArrayList<SebAccount>>()
        (custodyAccounts + fundAccounts).forEach { addAccountToGroup(it, groups) }
        // Each group becomes a draft whose sum is the total of its accounts' balances, so balances
        // of 100 and 250 give 350.
        return SavingsAccounts(emptyList(), custodyAccounts, fundAccounts, groups.values.map { accounts ->
            AccountGroupDraft().apply { this.accounts += accounts; sum = accounts.sumOf { it.balance } }
        })
    }

    override fun clear() {
        accountDetailsCache.clear()
        // Resetting the links makes the next getSavingsSummary fetch them again.
        marketUrls = null
    }

    private suspend fun fetchMarketUrls(): Result<FinancialMarketUrls> = try {
        val paths = financialMarketService.financialMarketPaths()
        FinancialMarketUrls(
            fundListUrl = paths.fundListPath?.withBasePath(),
            marketOverviewUrl = paths.marketOverviewPath?.withBasePath(),
            openCustodyAccountUrl = paths.openCustodyAccountPath?.withBasePath(),
            monthlySavingsUrl = paths.monthlySavingsPath?.withBasePath(),
            // The engineering setting replaces the served path with a fixed one in the device language
            movePensionToSeb = if (preferences.enableMovePensionDevFix) {
                "dkc/epmfe?lang=${if (Locale.getDefault().language.startsWith("sv")) "sv" else "en"}"
            } else {
                paths.movePensionPath
            }?.withBasePath(),
        ).also {
            marketUrls = it
        }.let { Result.Success(it) }
    } catch (e: Exception) {
        e.handleCaughtException()
        TimberLogger.e(e)
        Result.Error(e, null)
    }

    private companion object {
        /**
         * Joins the configured base URL and the path with a slash, so base B and path p give B/p;
         * the call sites use ?. so a null path stays null.
         */
        fun String.withBasePath() = "${MasConfig.urlConfig.baseUrl}/$this"
    }
}
