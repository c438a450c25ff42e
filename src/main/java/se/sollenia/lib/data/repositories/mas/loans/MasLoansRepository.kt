/*
 * Keeps two independent state flows, one for loans and one for corporate loans, and fills each
 * from the adapter's login service on a background scope. Each observe call launches a new sync
 * before returning its shared flow, and the refresh methods launch one without returning anything.
 * A sync sets Loading, then Success or Error, and clear resets both flows to Idle.
 */
package se.sollenia.lib.data.repositories.mas.loans

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.previousValue
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas2.api.CorporateLoanListResponse
import util.LoanAccount

internal class MasLoansRepository(
    private val adapter: MasAdapter,
) : LoanAccountsRepository {
    private val scope = CoroutineScope(Dispatchers.Default)

    private val loans = MutableStateFlow<Result<List<Any>>>(Result.Idle)
    private val corporateLoans = MutableStateFlow<Result<CorporateLoanListResponse>>(Result.Idle)

    override fun observeLoanDetails(force: Boolean): MutableStateFlow<Result<List<Any>>> {
        refreshLoans()
        return loans
    }

    override fun refreshLoans() {
        scope.launch { syncLoans() }
    }

    override fun observeCorporateLoans(): MutableStateFlow<Result<CorporateLoanListResponse>> {
        refreshCorporateLoans()
        return corporateLoans
    }

    override fun refreshCorporateLoans() {
        scope.launch { syncCorporateLoans() }
    }

    override fun clear() {
        loans.value = Result.Idle
        corporateLoans.value = Result.Idle
    }

    private suspend fun syncLoans() {
        loans.value = Result.Loading(loans.value.previousValue)
        loans.value =
            try {
                // Each fetched loan becomes a LoanAccount built from its accountId, productName2
                // and debtAmount, with the whole record passed as the last argument.
                Result.Success(adapter.loginService.fetchLoans().map { LoanAccount(it.accountId, it.productName2, it.debtAmount, it) })
            } catch (e: Exception) {
                println(e)
                // The Error carries null rather than the previous value, so after a failed sync
                // observers no longer get the earlier loans.
                Result.Error(e, null)
            }
    }

    private suspend fun syncCorporateLoans() {
        corporateLoans.value = Result.Loading(corporateLoans.value.previousValue)
        corporateLoans.value =
            try {
                // Only the response field of the fetched result is published.
                Result.Success(adapter.loginService.fetchCorporateLoans().response)
            } catch (e: Exception) {
                println(e)
                Result.Error(e, null)
            }
    }
}
