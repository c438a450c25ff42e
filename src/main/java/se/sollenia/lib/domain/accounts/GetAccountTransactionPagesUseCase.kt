/*
 * Gives an account's transaction pages, preferring pages the aggregated account already holds. It
 * wraps the resource id as an account id and reads the account without a refresh. It returns that
 * account's pages when they exist, and otherwise observes pages from the details repository.
 */
package se.sollenia.lib.domain.accounts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import se.sollenia.lib.data.repositories.accounts.AccountDetailsRepository
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.flatMapResult

internal class GetAccountTransactionPagesUseCase(
    private val accountUseCase: GetTinkifiedAccountUseCase,
    private val p27AccountsRepository: AccountDetailsRepository,
) {
    operator fun invoke(accountResourceId: String): Flow<Result<AccountTransactionPages>> {
        val id = TinkifiedAccount.Id.Account(accountResourceId)

        return accountUseCase(id, refresh = false).flatMapResult { account ->
            if (account.transactions()?.pages() != null) {
                // pages() is called a second time here; the !! relies on it still being non-null
                // after the check.
                flowOf(Result.Success(account.transactions()?.pages()!!))
            } else {
                // This branch is reached when the account has no transactions or its transactions
                // have no pages.
                p27AccountsRepository.observeTransactionPages(accountResourceId, refreshState = true)
            }
        }
    }
}
