/*
 * Turns the accounts repository's observed account list into the ISK deposit accounts alone,
 * keeping them in the repository's result wrapper.
 */
package se.sollenia.lib.domain.savings

import kotlinx.coroutines.flow.Flow
import se.sollenia.lib.data.repositories.accounts.AccountsStateRepository
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.mapResult

/** The ISKs' own (deposit) accounts among those the accounts service lists. */
class SavingsAccountsSource(private val accountsRepository: AccountsStateRepository) {

    /**
     * The filter keeps the accounts in their order, so a list with no ISK deposit account becomes
     * an empty list.
     */
    fun iskDepositAccounts(): Flow<Result<List<P27Account>>> =
        accountsRepository.observeAccountBalance(false).mapResult { accounts ->
            accounts.filter { it.productType == P27Account.ProductType.ISK_DEPOSIT_ACCOUNT }
        }
}
