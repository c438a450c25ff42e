/*
 * Keeps an in-memory cache of the accounts list and of per-account detail information as state
 * flows, loaded through AccountsNetwork. observeAccountBalance and refreshAccounts start
 * syncAccounts on the repository's own scope. That moves the list flow through Loading, which
 * keeps earlier data, to Data or Error, and records whether the server holds more accounts than it
 * returned. fetchAccount loads each account's information once per id. setSelectedAccount renames
 * an account in both caches, and clearAccounts resets everything to Idle.
 */
package se.sollenia.lib.data.repositories.accounts

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.TimberLogger
import mappers.networkAccountInformationToDomain
import mappers.networkAccountsToDomain
import se.sollenia.lib.domain.model.accounts.AccountInformation
import se.sollenia.lib.domain.model.accounts.AccountResourceId
import se.sollenia.lib.domain.model.accounts.AccountsBFFException
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.dataOrNull
import se.sollenia.lib.domain.model.result.mapData
import se.sollenia.network.api.SebNetworkException
import se.sollenia.network.api.accounts.AccountsNetwork
import se.sollenia.network.api.accounts.model.NetworkAccounts
import se.sollenia.network.api.toDomain
import util.ContextUtils

class P27AccountsRepository(
    private val network: AccountsNetwork,
    dispatcher: CoroutineDispatcher
) : AccountsStateRepository {

    /**
     * Lets observeAccountBalance and refreshAccounts return at once while the sync runs on the
     * injected dispatcher.
     */
    private val scope = CoroutineScope(dispatcher)

    private val accountsState = MutableStateFlow<Result<List<P27Account>>>(Result.Idle)
    /**
     * This is the same flow object as accountsState, so observeSelectedAccount emits the whole
     * accounts list.
     */
    private val selectedAccountState = accountsState
    /**
     * Set only by a successful sync and kept at its last value when a sync fails.
     */
    private val hasMoreAccounts = MutableStateFlow(false)
    private val hasMoreAccountsFlow = hasMoreAccounts.asStateFlow()

    /**
     * Holds one flow per account id, created as Idle by the first fetchAccount for that id.
     */
    private val accountInfoStates = mutableMapOf<AccountResourceId, MutableStateFlow<Result<AccountInformation>>>()

    private suspend fun syncAccounts() {
        val prev = accountsState.value
        // Loading carries the previous data so observers can keep showing the old list while it
        // reloads.
        accountsState.value = Result.Loading(prev.dataOrNull())

        val newState = try {
            val networkAccounts = network.getAccountsList()
            hasMoreAccounts.value = networkAccounts.data.hasMorePages()
            networkAccounts.toDomain(::networkAccountsToDomain)
        } catch (e: SebNetworkException) {
            TimberLogger.e(e)
            // The Error keeps the data held by the Loading state, which is the list from before
            // this sync, and carries the HTTP status.
            Result.Error(
                AccountsBFFException(e.statusCode, e.statusMessage, e.message, e.cause), accountsState.value.dataOrNull()
            )
        } catch (e: Exception) {
            // Cancellation is rethrown so a cancelled sync stops instead of being stored as an
            // Error. Other failures get no status code.
            ContextUtils.rethrowIfCancellation(e)
            TimberLogger.e(e)
            Result.Error(
                AccountsBFFException(null, null, e.message, e.cause), accountsState.value.dataOrNull()
            )
        }

        accountsState.value = newState
    }

    // True when the server reports more accounts in total than the groups returned so far contain.
    private fun NetworkAccounts.hasMorePages(): Boolean {
        val paginationInfo = pagination
        // With totalCount 12 and groups of 5 and 4 accounts, 9 < 12 gives true. A missing
        // pagination block gives false.
        return paginationInfo != null && paginationInfo.totalCount > accountGroups.sumOf { it.accounts.size }
    }

    override fun observeAccounts(): StateFlow<Boolean> {
        return hasMoreAccountsFlow
    }

    override fun setSelectedAccount(accountName: String, resourceId: String) {
        // change name in accounts
        val accounts = accountsState.value
        // Only an already cached list is changed. With no data, nothing happens and nothing is
        // fetched.
        accounts.dataOrNull()?.let { cachedList ->
            val updatedAccount = cachedList.map { account ->
                if (account.resourceId == resourceId) {
                    account.copy(alias = accountName)
                } else {
                    account
                }
            }
            accountsState.value = accounts.mapData { updatedAccount }
        }


        // In the cached detail of the same account, only the change-name action item gets the new
        // name as its subtitle. All other items and groups are rebuilt unchanged.
        accountInfoStates[AccountResourceId(resourceId)]?.let { accountInformationState ->
            accountInformationState.value?.let { result ->
                result.dataOrNull()?.let { cachedList ->
                    val newList = cachedList.groups.map { group ->
                        val modifiedItems = group.items.map { item ->
                            if (item is AccountInformation.Item.ActionItem && item.action == AccountInformation.Item.Action.ChangeAccountName) {
                                AccountInformation.Item.ActionItem(
                                    title = item.title,
                                    subtitle = accountName,
                                    action = item.action
                                )
                            } else {
                                item
                            }
                        }
                        AccountInformation.Group(
                            title = group.title,
                            items = modifiedItems,
                        )
                    }
                    val updatedAccountInformation = AccountInformation(
                        retrievedDateTime = cachedList.retrievedDateTime,
                        resourceId = cachedList.resourceId,
                        groups = newList,
                    )
                    accountInfoStates[AccountResourceId(resourceId)]?.value = result.mapData {
                        updatedAccountInformation
                    }
                }
            }
        }
    }

    override suspend fun fetchAccount(accountId: String): StateFlow<Result<AccountInformation>> {
        val accountResourceId = AccountResourceId(accountId)
        val state = accountInfoStates.getOrPut(accountResourceId) { MutableStateFlow<Result<AccountInformation>>(Result.Idle) }
        // Only Idle triggers a fetch. Loading, Data and Error are returned as they are until clearAccounts
        // or refreshAccounts clears the map.
        if (state.value != Result.Idle) {
            return state
        }

        // The flow stays Idle while the request runs. The result goes into the same flow that is
        // returned to callers.
        try {
            network.getAccountInformation(accountId).toDomain(::networkAccountInformationToDomain).let {
                state.emit(it)
            }
        } catch (e: Exception) {
            ContextUtils.rethrowIfCancellation(e)
            TimberLogger.e(e)
            // Unlike syncAccounts, the raw exception is stored without wrapping and with no data.
            state.emit(Result.Error(e, null))
        }

        return state
    }

    override fun observeAccountBalance(force: Boolean): MutableStateFlow<Result<List<P27Account>>> {
        // Without force, a sync starts only from Idle, which means first use or after
        // clearAccounts.
        if (force || accountsState.value is Result.Idle) {
            scope.launch {
                syncAccounts()
            }
        }

        return accountsState
    }

    override fun clearAccounts() {
        // The next observeAccountBalance or fetchAccount call loads from the network again.
        accountsState.value = Result.Idle
        accountInfoStates.clear()
    }

    /**
     * Unlike clearAccounts, this keeps the list data, which syncAccounts shows as Loading with the
     * old list. Only the detail cache is emptied.
     */
    fun refreshAccounts() {
        accountInfoStates.clear()
        scope.launch {
            syncAccounts()
        }
    }

    override fun observeSelectedAccount(): StateFlow<Result<List<P27Account>>> {
        return selectedAccountState
    }
}
