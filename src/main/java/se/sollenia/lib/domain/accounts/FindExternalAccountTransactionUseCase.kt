/*
 * Finds one transaction among an external account's transactions and returns it as a flow of
 * results. It takes the transaction list from the external transactions use case and looks up the
 * id within it. The match is wrapped as a success in a one-element flow, so that it fits the
 * flatMapResult chain.
 */
package se.sollenia.lib.domain.accounts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.flatMapResult

/**
 *
 * This use case is responsible for finding a specific transaction by its ID amongst the external transactions.
 *
 * */
internal class FindExternalAccountTransactionUseCase(
    private val externalAccountUseCase: GetExternalAccountTransactionsUseCase,
) {
    operator fun invoke(
        externalAccountId: TinkifiedAccount.Id.External,
        externalTransactionId: AccountTransaction.Id.External,
    ): Flow<Result<AccountTransaction>> {
        // Any lookup result that comes from findTransactionWithId is passed on through its own
        // result flow.
        return externalAccountUseCase(externalAccountId).flatMapResult { transactions ->
            transactions.findTransactionWithId(externalTransactionId).flatMapResult { transaction ->
                flowOf(Result.Success(transaction))
            }
        }
    }
}
