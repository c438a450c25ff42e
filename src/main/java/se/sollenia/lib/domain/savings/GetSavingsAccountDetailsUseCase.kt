package se.sollenia.lib.domain.savings

import app.savings.SavingsAccounts
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import se.sollenia.lib.data.repositories.mas.savings.SavingsStateRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.dataOrNull
import se.sollenia.model.mas.adapter.account.CustodyAccount
import se.sollenia.model.mas.adapter.account.SebAccount

/**
 * A custody account as the savings state last loaded it, found by the number of the one asked
 * for: Loading while the accounts load, an Error when they are loaded without it.
 */
class GetSavingsAccountDetailsUseCase(savingsRepository: SavingsStateRepository) {

    private val savingsBalance = SavingsBalanceUseCase(savingsRepository)

    operator fun invoke(accountNumber: CustodyAccount, forceRefresh: Boolean): Flow<Result<CustodyAccount>> =
        savingsBalance(forceRefresh).map { result -> result.findAccount(accountNumber.accountNumber) { it.custodyAccounts } }
}

typealias GetCustodyAccountUseCase = GetSavingsAccountDetailsUseCase

/** The account of [accountNumber] among [accounts] of the loaded savings, in the state the savings are in. */
internal fun <A : SebAccount> Result<SavingsAccounts>.findAccount(
    accountNumber: String,
    accounts: (SavingsAccounts) -> List<A>,
): Result<A> {
    val found = dataOrNull()?.let(accounts)?.firstOrNull { it.accountNumber == accountNumber }
    return when (this) {
        Result.Idle -> Result.Idle
        is Result.Loading -> Result.Loading(found)
        is Result.Error -> Result.Error(exception, found)
        is Result.Success -> found?.let { Result.Success(it) }
            ?: Result.Error(NoSuchElementException("No savings account $accountNumber"))
    }
}
