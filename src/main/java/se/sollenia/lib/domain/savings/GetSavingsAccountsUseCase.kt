package se.sollenia.lib.domain.savings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import se.sollenia.lib.data.repositories.mas.savings.SavingsStateRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.model.mas.adapter.account.SebAccount

/**
 * One of the bank's savings accounts, found by its number among those the savings state holds
 * (ISK-connected, custody and fund accounts). While the accounts load it is Loading; when they are
 * loaded without it, an Error.
 */
open class GetSavingsAccountsUseCase(savingsRepository: SavingsStateRepository) {

    private val savingsBalance = SavingsBalanceUseCase(savingsRepository)

    operator fun invoke(accountNumber: String, forceRefresh: Boolean): Flow<Result<SebAccount>> =
        savingsBalance(forceRefresh).map { result ->
            result.findAccount(accountNumber) { it.iskConnectedAccounts + it.custodyAccounts + it.fundAccounts }
        }
}

typealias GetSavingsAccountUseCase = GetSavingsAccountsUseCase

/** The name the savings details screen's providers give it (its model reads the account it shows through it); a class, as the Java factory casts to it. */
class GetSavingsDetailsUseCase(savingsRepository: SavingsStateRepository) : GetSavingsAccountsUseCase(savingsRepository)
