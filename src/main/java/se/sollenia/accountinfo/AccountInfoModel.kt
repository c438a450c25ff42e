package se.sollenia.accountinfo

import kotlinx.coroutines.flow.Flow
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas2.Mas2Account
import se.sollenia.model.mas2.api.CashAccountDetails

/**
 * The model of the account info screen: the selected account as it is refreshed, and its cash
 * account details where the account kind has them.
 */
interface AccountInfoModel : app.presenter.MvpModel {
    fun getState(): Flow<Result<SebAccount>>

    suspend fun fetchCashAccountDetails(account: Mas2Account): CashAccountDetails?

    fun refreshAccounts()
}
