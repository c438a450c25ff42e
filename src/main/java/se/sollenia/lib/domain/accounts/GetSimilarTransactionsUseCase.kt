/*
 * Narrows an account's transaction pages to those similar to one chosen transaction. It gets the
 * pages from the pages use case and the transaction from the find use case. The find use case may
 * fall back to the booked-transaction repository call.
 */
package se.sollenia.lib.domain.accounts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.flatMapResult

internal class GetSimilarTransactionsUseCase(
    private val findAccountTransactionUseCase: FindAccountTransactionUseCase,
    private val accountTransactionPagesUseCase: GetAccountTransactionPagesUseCase,
) {
    operator fun invoke(
        accountId: TinkifiedAccount.Id.Account,
        transactionId: AccountTransaction.Id,
    ): Flow<Result<AccountTransactionPages>> {
        return accountTransactionPagesUseCase(accountId.value).flatMapResult { foundTransactions ->
            findAccountTransactionUseCase(accountId.value, transactionId).flatMapResult { transaction ->
                val transactionDates = with(transaction) { dates() != null }
                // A dated transaction gets the unfiltered pages, and only one without dates gets
                // the similar subset.
                if (transactionDates) {
                    flowOf(Result.Success(foundTransactions))
                } else {
                    flowOf(Result.Success(foundTransactions.similarTransactions(transaction)))
                }
            }
        }
    }
}
