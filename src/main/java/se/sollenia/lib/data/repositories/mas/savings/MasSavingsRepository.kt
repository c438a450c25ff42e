/*
 * Publishes the savings account list as a StateFlow of Result and loads it on a coroutine scope
 * built from the given dispatcher. Each sync empties the caches of the three child repositories,
 * then reads the list through the custody repository. During a sync the state moves through
 * Loading to Success or Error, keeping the last known data.
 */
package se.sollenia.lib.data.repositories.mas.savings

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.savings.SavingsAccounts
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.dataOrNull
import se.sollenia.model.mas.adapter.MasAdapter

internal class MasSavingsRepository(
    private val adapter: MasAdapter,
    private val savingsAccountsRepository: CustodyAccountRepository,
    private val fundHoldingsRepository: FundAccountRepository,
    private val savingsDetailsRepository: SavingsAccountRepository,
    dispatcher: CoroutineDispatcher,
) : SavingsStateRepository {

    private val scope = CoroutineScope(dispatcher)
    private val savingsAccountsState = MutableStateFlow<Result<SavingsAccounts>>(Result.Idle)
    private val publicSavingsAccountsState: StateFlow<Result<SavingsAccounts>> = savingsAccountsState

    override fun getSavingsAccounts(forceRefresh: Boolean): StateFlow<Result<SavingsAccounts>> {
        // The compare-and-set from Idle lets only the first caller after creation or clear start a
        // load, while a forced refresh launches one whatever the state.
        if (forceRefresh || savingsAccountsState.compareAndSet(Result.Idle, Result.Loading(null))) {
            scope.launch { syncAccounts() }
        }
        return savingsAccountsState
    }

    override fun observeSavingsState(): StateFlow<Result<SavingsAccounts>> = publicSavingsAccountsState

    override fun refreshSavingsAccounts() {
        scope.launch { syncAccounts() }
    }

    override fun clear() {
        // Only the state is reset; the child caches stay until the next sync.
        savingsAccountsState.value = Result.Idle
    }

    private suspend fun syncAccounts() {
        // The child caches are cleared before the fetch starts, so later detail reads do
        // not serve old entries.
        savingsAccountsRepository.clear()
        fundHoldingsRepository.clear()
        savingsDetailsRepository.clear()
        savingsAccountsState.value = Result.Loading(savingsAccountsState.value.dataOrNull())
        savingsAccountsState.value = try {
            Result.Success(savingsAccountsRepository.fetchSavingsAccounts())
        } catch (e: Exception) {
            // The previous data survives a failure: Success(a) becomes Loading(a), then Error(e,
            // a).
            Result.Error(e, savingsAccountsState.value.dataOrNull())
        }
    }
}
