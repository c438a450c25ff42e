package se.sollenia.lib.domain.savings

import androidx.compose.runtime.DisposableScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import se.sollenia.model.mas.adapter.account.CustodyAccount
import se.sollenia.lib.domain.model.result.Result

/**
 * The savings details an ISK shows: its custody account as the savings state last loaded it. The
 * graph hands in a scope holder ([scope]); the lookup runs in its collector and needs none.
 */
class SavingsDetailsUseCase(@Suppress("UNUSED_PARAMETER") scope: DisposableScope, private val savingsBalance: SavingsBalanceUseCase) {

    fun custodyAccount(account: CustodyAccount): Flow<Result<CustodyAccount>> =
        savingsBalance(forceRefresh = false).map { it.findAccount(account.accountNumber) { accounts -> accounts.custodyAccounts } }
}
