/*
 * Backs the ISK savings details screen for one chosen account. The account stream comes from the
 * ISK account use case. The transaction stream is derived from that account stream with
 * flatMapResult, which looks up transaction pages by the account's tinkId. load, refresh and
 * getRouter only fire use cases: savings accounts, more transactions, and the account, each keyed
 * by the same tinkId. The ongoing-orders URL depends on an engineering preference.
 */
package se.sollenia.savings.details.isk.p27.mvp

import app.mas.request.MasConfig
import kotlinx.coroutines.flow.Flow
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.lib.domain.accounts.FetchMoreTransactionsUseCase
import se.sollenia.lib.domain.accounts.GetAccountTransactionPagesUseCase
import se.sollenia.lib.domain.accounts.GetAccountUseCase
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.flatMapResult
import se.sollenia.lib.domain.model.savings.IskSavingsAccount
import se.sollenia.lib.domain.savings.GetIskAccountUseCase
import se.sollenia.lib.domain.savings.RefreshSavingsAccountsUseCase
import transactions.TransactionPage

internal class P27IskSavingsDetailsModelImpl(
    getIskAccountUseCase: GetIskAccountUseCase,
    private val refreshSavingsAccounts: RefreshSavingsAccountsUseCase,
    private val selectedAccount: IskSavingsAccount,
    private val engineeringPreferences: EngineeringPreferences,
    private val accountTransactionsUseCase: GetAccountTransactionPagesUseCase,
    private val refreshTransactionsUseCase: GetAccountUseCase,
    private val fetchMoreTransactionsUseCase: FetchMoreTransactionsUseCase,
) : IskSavingsDetailsModel {

    /**
     * Created once at construction, so observeAccount and observeTransactions share this one flow
     * instead of each calling the use case again.
     */
    private val iskAccountFlow = getIskAccountUseCase(selectedAccount)

    override fun load() {
        refreshSavingsAccounts()
    }

    override fun observeAccount(): Flow<Result<IskSavingsAccount>> = iskAccountFlow

    override fun getAccountNumber(): String = selectedAccount.accountNumber

    override fun observeTransactions(): Flow<Result<TransactionPage>> {
        return iskAccountFlow.flatMapResult {
            accountTransactionsUseCase(it.details.tinkId)
        }
    }

    override fun refresh() {
        val account = TinkifiedAccount.Id.Account(selectedAccount.details.tinkId)
        fetchMoreTransactionsUseCase(account)
    }

    override fun getOngoingOrdersUrl(): String? {
        // With the preference on, the result is the environment base URL followed by the
        // ongoing-orders path; with it off, the path is null and so is the URL.
        val path = if (engineeringPreferences.use119OngoingOrdersEndpoint) {
            "/components/financialmarket/ongoing-orders/acc/"
        } else {
            null
        }
        return path?.let { MasConfig.environment.baseUrl + it }
    }

    override fun getRouter() {
        refreshTransactionsUseCase(TinkifiedAccount.Id.Account(selectedAccount.details.tinkId))
    }
}
