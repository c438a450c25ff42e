/*
 * Turns the Tink transaction repository's flow for an external account into that account's
 * transaction list. It keeps the result wrapper and unwraps only the transactions.
 */
package se.sollenia.lib.domain.accounts

import kotlinx.coroutines.flow.Flow
import se.sollenia.lib.data.repositories.tink.TinkTransactionRepository
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.mapResult

internal class GetExternalAccountTransactionsUseCase(
    private val tinkTransactionsRepository: TinkTransactionRepository,
) {
    operator fun invoke(externalAccountId: TinkifiedAccount.Id.External): Flow<Result<TinkifiedExternalTransactions>> {
        return tinkTransactionsRepository.observeTransaction(externalAccountId.value).mapResult { tinkifiedTransaction ->
            tinkifiedTransaction.transactions()
        }
    }
}
