/*
 * Gives account info for an external account by mapping the provider's account flow, read without
 * a refresh, to the entry with the same id as the selected account. Refresh is handed to the Tink
 * refresher's delegate, and cash account details are always null.
 */
package se.sollenia.accounts.info.p27.mvp

import kotlinx.coroutines.flow.Flow
import se.sollenia.accountinfo.AccountInfoModel
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.mapResult
import se.sollenia.lib.domain.model.tink.ExternalAccount
import se.sollenia.lib.domain.tink.ExternalAccountsProvider
import se.sollenia.lib.domain.tink.TinkAccountsRefresher
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas2.Mas2Account
import se.sollenia.model.mas2.api.CashAccountDetails

class ExternalAccountInfoModelImpl(
    private val refreshTinkAccounts: TinkAccountsRefresher,
    getExternalAccounts: ExternalAccountsProvider,
    private val selectedAccount: ExternalAccount,
) : AccountInfoModel {

    /**
     * When an emitted list has no entry with that id, the account given to the constructor is used
     * instead, so the mapped value is never null.
     */
    private val state = getExternalAccounts.getAccounts(shouldRefresh = false).mapResult { externalAccounts ->
        externalAccounts.firstOrNull { account ->
            account.id == selectedAccount.id
        } ?: selectedAccount
    }

    override suspend fun fetchCashAccountDetails(account: Mas2Account): CashAccountDetails? = null

    override fun refreshAccounts() {
        refreshTinkAccounts.delegate.refreshAccounts()
    }

    override fun getState(): Flow<Result<SebAccount>> = state
}
