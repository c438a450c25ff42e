/*
 * Picks one account by id out of the combined accounts-and-cards stream, passing the refresh flag
 * on to the combined use case.
 */
package se.sollenia.lib.domain.accounts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.result.Result

internal class GetTinkifiedAccountUseCase(
    private val getTinkifiedAccountsUseCase: GetAccountsAndCardsUseCase,
) {
    operator fun invoke(accountId: TinkifiedAccount.Id, refresh: Boolean): Flow<Result<out TinkifiedAccount>> =
        getTinkifiedAccountsUseCase(refresh).map { result ->
            result.map { accounts -> accounts.find(accountId) }
        }
}
