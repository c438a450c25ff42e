/*
 * Keeps savings account details in memory, keyed by fund name rather than account number, and
 * returns a non-null cached entry directly.
 */
package se.sollenia.lib.data.repositories.mas.savings

import app.account.SavingsAccountDetails
import db.handleCaughtException
import logging.TimberLogger
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.account.MasSavingsAccount

internal class MasSavingsDetailsRepository(
    private val adapter: MasAdapter,
) : SavingsAccountRepository {

    private val detailsCache = mutableMapOf<String, SavingsAccountDetails?>()

    override suspend fun getSavingsDetails(account: MasSavingsAccount): Result<SavingsAccountDetails?> {
        val cacheKey = account.fundName
        val cachedAccount = detailsCache[cacheKey]
        return try {
            // On a miss the login service's onDestroy is called, null is stored for the key and
            // Success(null) is returned.
            if (cachedAccount != null) {
                Result.Success(cachedAccount)
            } else {
                adapter.loginService.onDestroy()
                detailsCache[cacheKey] = null
                Result.Success(null)
            }
        } catch (e: Exception) {
            e.handleCaughtException()
            TimberLogger.e(e)
            Result.Error(e, cachedAccount)
        }
    }

    override fun clear() {
        detailsCache.clear()
    }
}
