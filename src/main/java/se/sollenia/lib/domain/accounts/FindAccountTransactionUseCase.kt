/*
 * Looks up one transaction of an account as a flow of results, picking the source from the session
 * state. In a tinkified session it reads the aggregated account without refreshing and searches
 * that account's own transactions by id. When the account carries no transactions, it asks the
 * details repository for the booked transaction instead. Outside such a session the repository is
 * asked directly.
 */
package se.sollenia.lib.domain.accounts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import se.sollenia.lib.data.repositories.accounts.AccountDetailsRepository
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.flatMapResult
import analytics.SessionSource

/**
 *
 * This use case is responsible for finding a specific transaction by its ID amongst the account's trasactions.
 *
 * */
internal class FindAccountTransactionUseCase(
    private val accountUseCase: GetTinkifiedAccountUseCase,
    private val p27AccountsRepository: AccountDetailsRepository,
    private val sessionRepository: SessionSource,
) {
    operator fun invoke(accountResourceId: String, transactionId: AccountTransaction.Id): Flow<Result<AccountTransaction>> {
        return if (sessionRepository.isTinkified()) {
            val id = TinkifiedAccount.Id.Account(accountResourceId)
            // The repository fallback runs only when transactions() is null, not when no
            // transaction matches the id.
            accountUseCase(id, refresh = false).flatMapResult { account ->
                account.transactions()?.let { transactions ->
                    transactions.findTransactionWithId(transactionId).flatMapResult { transaction ->
                        flowOf(Result.Success(transaction))
                    }
                } ?: p27AccountsRepository.getBookedTransaction(accountResourceId, transactionId.value, null, null, false)
            }
        } else {
            // The same repository call appears in the fallback above, with null, null, false as
            // the trailing arguments; keep both calls in step.
            p27AccountsRepository.getBookedTransaction(accountResourceId, transactionId.value, null, null, false)
        }
    }
}
