/*
 * Gives an account's transactions, taking them from the aggregated account when it already has
 * them and from the details repository otherwise. The limit only matters on the repository path.
 */
package se.sollenia.lib.domain.accounts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import se.sollenia.lib.data.repositories.accounts.AccountDetailsRepository
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.flatMapResult

internal class GetAccountTransactionsUseCase(
    private val accountUseCase: GetTinkifiedAccountUseCase,
    private val p27AccountsRepository: AccountDetailsRepository,
) {
    operator fun invoke(limit: Int?, accountResourceId: String): Flow<Result<AccountTransactions>> {
        val id = TinkifiedAccount.Id.Account(accountResourceId)
        return accountUseCase(id, refresh = false).flatMapResult { account ->
            if (account.transactions()?.pages() != null) {
                flowOf(Result.Success(account.transactions()!!))
            } else {
                // The limit, null included, is passed on unchanged.
                p27AccountsRepository.observeTransactions(limit, accountResourceId)
            }
        }
    }
}
