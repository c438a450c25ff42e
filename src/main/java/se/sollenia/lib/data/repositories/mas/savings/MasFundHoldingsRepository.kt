/*
 * Keeps fund holdings content in memory per account number and returns it when a non-null entry
 * exists. A forced refresh or a miss calls the login service's onResume, stores null for the
 * account and answers Success(null); clear empties the cache.
 */
package se.sollenia.lib.data.repositories.mas.savings

import se.sollenia.lib.domain.model.result.Result
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.account.MasFundAccount
import se.sollenia.model.mas2.api.MasFundAccountContent

internal class MasFundHoldingsRepository(
    private val adapter: MasAdapter,
) : FundAccountRepository {

    private val contentCache = mutableMapOf<String, MasFundAccountContent?>()

    override suspend fun getFundHoldings(
        account: MasFundAccount,
        forceRefresh: Boolean,
    ): Result<MasFundAccountContent?> {
        val cacheKey = account.accountNumber
        val cachedAccount = contentCache[cacheKey]
        return if (forceRefresh || cachedAccount == null) {
            adapter.loginService.onResume()
            contentCache[cacheKey] = null
            Result.Success(null)
        } else {
            Result.Success(cachedAccount)
        }
    }

    override fun clear() {
        contentCache.clear()
    }
}
