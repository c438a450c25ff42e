package se.sollenia.lib.domain.savings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.dataOrNull
import se.sollenia.lib.domain.model.savings.IskSavingsAccount

/**
 * An ISK as it is loaded again: its own account as the accounts service lists it (by account id)
 * and its custody account as the savings state holds it (by number). A part not loaded keeps the
 * one the account had; the state follows the custody account, whose market value is the balance.
 */
class GetIskAccountUseCase(
    private val savingsDetails: SavingsDetailsUseCase,
    private val accountsSource: SavingsAccountsSource,
) {

    operator fun invoke(account: IskSavingsAccount): Flow<Result<IskSavingsAccount>> =
        combine(accountsSource.iskDepositAccounts(), savingsDetails.custodyAccount(account.holdingAccount)) { deposits, custody ->
            val deposit = deposits.dataOrNull()?.firstOrNull { it.accountId == account.details.accountId }
            val updated = IskSavingsAccount(
                details = deposit?.let { IskSavingsAccount.Details(it.resourceId, it.accountId, it.accountNumber, it.active) } ?: account.details,
                holdingAccount = custody.dataOrNull() ?: account.holdingAccount,
            )
            when (custody) {
                Result.Idle -> Result.Idle
                is Result.Loading -> Result.Loading(updated)
                is Result.Success -> Result.Success(updated)
                is Result.Error -> Result.Error(custody.exception, updated)
            }
        }
}
