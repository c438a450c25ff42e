package se.sollenia.lib.data.repositories.tink

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.logError
import mappers.toAccount
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.dataOrNull
import se.sollenia.lib.domain.model.tink.TinkAccount
import se.sollenia.network.api.tink.TinkDataSource

class TinkSavingsRepository internal constructor(private val network: TinkDataSource, dispatcher: CoroutineDispatcher) : TinkAccountsRepository {

    fun getSavings(scope: CoroutineScope) {
        // Runs in the caller's scope, so cancelling that scope also cancels the update.
        scope.launch {
            updatePortfoliosFromRemoteDataSource()
        }
    }

    private suspend fun updatePortfoliosFromRemoteDataSource() {
    }

    // The user's accounts at the connected banks (the graph's TinkAccountsRepository), loaded on
    // first use or when forced; a failed load keeps the last list with the error.
    private val repositoryScope = CoroutineScope(dispatcher)
    private val accounts = MutableStateFlow<Result<List<TinkAccount>>>(Result.Idle)

    override fun observeAccounts(forceRefresh: Boolean): StateFlow<Result<List<TinkAccount>>> {
        if (forceRefresh || accounts.value is Result.Idle) {
            repositoryScope.launch {
                accounts.value = Result.Loading(accounts.value.dataOrNull())
                accounts.value = try {
                    Result.Success(network.getAccounts().map { it.toAccount() })
                } catch (e: Exception) {
                    e.logError()
                    Result.Error(e, accounts.value.dataOrNull())
                }
            }
        }
        return accounts
    }

    override fun clearAccounts() {
        accounts.value = Result.Idle
    }

    override suspend fun migrateCredential(credentialId: String) = network.migrateCredential(credentialId)
}
