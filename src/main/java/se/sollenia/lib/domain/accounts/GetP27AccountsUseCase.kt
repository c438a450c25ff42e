/*
 * Exposes the P27 accounts with balances directly from the accounts state repository, passing the
 * refresh flag through unchanged.
 */
package se.sollenia.lib.domain.accounts

import kotlinx.coroutines.flow.Flow
import se.sollenia.lib.data.repositories.accounts.AccountsStateRepository
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.result.Result

class GetP27AccountsUseCase(
    private val p27AccountsRepository: AccountsStateRepository,
) {
    operator fun invoke(refresh: Boolean): Flow<Result<List<P27Account>>> =
        p27AccountsRepository.observeAccountBalance(refresh)
}
