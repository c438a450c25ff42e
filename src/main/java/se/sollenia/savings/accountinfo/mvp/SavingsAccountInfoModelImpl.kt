/*
 * Gives the account-info screen a flow of one account's Result, with the source chosen by the
 * selected account's type when the model is built. For a merged savings account, a deposit flow
 * and a custody flow are combined into a rebuilt merged account. ISK, external and other accounts
 * each read from their own use case. getState hands out that one flow, and refreshAccounts
 * delegates to the refresh use case.
 */
package se.sollenia.savings.accountinfo.mvp

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import se.sollenia.accountinfo.AccountInfoModel
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.mapResult
import se.sollenia.lib.domain.model.result.dataOrNull
import se.sollenia.lib.domain.model.savings.IskSavingsAccount
import se.sollenia.lib.domain.model.tink.ExternalAccount
import se.sollenia.lib.domain.savings.GetCustodyAccountUseCase
import se.sollenia.lib.domain.savings.GetIskAccountUseCase
import se.sollenia.lib.domain.savings.GetSavingsAccountUseCase
import se.sollenia.lib.domain.savings.RefreshSavingsAccountsUseCase
import se.sollenia.lib.domain.tink.GetExternalSavingsUseCase
import se.sollenia.model.mas.adapter.account.IkpSekAccount
import se.sollenia.model.mas.adapter.account.MergedSavingsAccount
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas2.Mas2Account
import se.sollenia.model.mas2.api.CashAccountDetails

/**
 * Only the refresh use case is kept as a property; the other use cases are used only while
 * accountFlow is initialised.
 */
internal class SavingsAccountInfoModelImpl(
    private val refreshSavingsAccounts: RefreshSavingsAccountsUseCase,
    getSavingsAccount: GetSavingsAccountUseCase,
    getCustodyAccount: GetCustodyAccountUseCase,
    getExternalSavings: GetExternalSavingsUseCase,
    getIskAccount: GetIskAccountUseCase,
    selectedAccount: SebAccount,
) : AccountInfoModel {

    /**
     * Branches are tried in order, and any account not matched above falls through to a lookup by
     * account number.
     */
    private val accountFlow: Flow<Result<SebAccount>> =
        when (selectedAccount) {
            is MergedSavingsAccount -> {
                val mergedAccount = selectedAccount
                // Both parts are loaded separately; a part without a fresh value keeps the one already held.
                combine(
                    getSavingsAccount(accountNumber = selectedAccount.accountNumber, forceRefresh = false),
                    getCustodyAccount(accountNumber = mergedAccount.holdingAccount, forceRefresh = false),
                ) { depositResult, custodyResult ->
                    val depositAccount = depositResult.dataOrNull()
                    val custodyAccount = custodyResult.dataOrNull()
                    // A fresh deposit value is used only if it is an IkpSekAccount, so a success
                    // carrying any other type keeps the deposit part already held.
                    val resultAccount =
                        MergedSavingsAccount(
                            holdingAccount = custodyAccount ?: mergedAccount.holdingAccount,
                            depositAccount =
                                depositAccount.takeIf { it is IkpSekAccount } ?: mergedAccount.depositAccount,
                        )
                    // The status follows the deposit result alone; a failing custody result only
                    // leaves the old holding part, and an error still carries the rebuilt account
                    // as data.
                    when (depositResult) {
                        is Result.Error -> Result.Error(type = depositResult.error, data = resultAccount)
                        is Result.Loading -> Result.Loading(resultAccount)
                        is Result.Success -> Result.Success(resultAccount)
                        Result.Idle -> Result.Idle
                    }
                }
            }

            is IskSavingsAccount -> getIskAccount(selectedAccount)
            is ExternalAccount -> {
                getExternalSavings(forceRefresh = false).mapResult {
                    // Matches by id; if the list has no such account, the selected account itself
                    // is emitted, so the screen still gets data.
                    it.firstOrNull { it.id == selectedAccount.id } ?: selectedAccount
                }
            }

            else ->
                getSavingsAccount(
                    accountNumber = selectedAccount.accountNumber,
                    forceRefresh = false,
                )
        }

    /**
     * No cash account details are offered for savings accounts; this always returns null.
     */
    override suspend fun fetchCashAccountDetails(account: Mas2Account): CashAccountDetails? = null

    override fun refreshAccounts() = refreshSavingsAccounts.refresh()

    override fun getState(): Flow<Result<SebAccount>> = accountFlow
}
