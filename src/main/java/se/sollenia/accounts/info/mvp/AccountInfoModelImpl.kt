/*
 * Keeps the selected account in a state flow that starts as a success with the account passed in.
 * refreshAccounts sets it to loading, has the repository refresh its accounts and then publishes
 * the repository's match for that account. getState exposes the same flow read-only, and cash
 * account details come straight from the repository.
 */
package se.sollenia.accounts.info.mvp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import se.sollenia.accountinfo.AccountInfoModel
import se.sollenia.accounts.repository.AccountsRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas2.Mas2Account
import se.sollenia.model.mas2.api.CashAccountDetails
import support.lazy.LazyRepository

class AccountInfoModelImpl(
    accountsRepositoryWrapper: LazyRepository<AccountsRepository>,
    private val selectedAccount: SebAccount,
) : AccountInfoModel {
    private val repository: AccountsRepository = accountsRepositoryWrapper.get()

    private val mutableState = MutableStateFlow<Result<SebAccount>>(Result.Success(selectedAccount))
    private val state: StateFlow<Result<SebAccount>> = mutableState

    override suspend fun fetchCashAccountDetails(account: Mas2Account): CashAccountDetails? =
        repository.getCashAccountDetails(account)

    override fun refreshAccounts() {
        // Each call launches its own coroutine on the main dispatcher. The loading value still
        // carries the old account, so the view can keep showing it while the refresh runs.
        CoroutineScope(Dispatchers.Main).launch {
            mutableState.value = Result.Loading(selectedAccount)
            repository.refreshAccounts(shouldCache = true, forceSync = false)
            val foundAccount = repository.findAccount(selectedAccount)
            mutableState.value = Result.Success(foundAccount)
        }
    }

    override fun getState(): Flow<Result<SebAccount>> = state
}
