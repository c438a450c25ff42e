/*
 * Narrows an external account's transactions to those similar to one chosen transaction. It
 * observes the list, then finds the chosen transaction through the find use case. If that
 * transaction has an image or at least one attachment, the whole list is returned. Otherwise only
 * the subset from similarTransactions is returned.
 */
package se.sollenia.lib.domain.accounts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.flatMapResult

internal class GetSimilarExternalTransactionsUseCase(
    private val findExternalAccountTransactionUseCase: FindExternalAccountTransactionUseCase,
    private val externalAccountTransactionsUseCase: GetExternalAccountTransactionsUseCase,
) {
    operator fun invoke(
        externalAccountId: TinkifiedAccount.Id.External,
        externalTransactionId: AccountTransaction.Id.External,
    ): Flow<Result<TinkifiedExternalTransactions>> {
        // The list is observed here, and the find use case reads the external transactions use
        // case again.
        return externalAccountTransactionsUseCase(externalAccountId).flatMapResult { foundTransactions ->
            findExternalAccountTransactionUseCase(externalAccountId, externalTransactionId)
                .flatMapResult { transaction ->
                    val hasImageOrAttachments = with(transaction) {
                        // A null attachments list counts as zero, so only an image or a non-empty
                        // list keeps the full list.
                        image() != null || (attachments()?.count() ?: 0) > 0
                    }
                    if (hasImageOrAttachments) {
                        flowOf(Result.Success(foundTransactions))
                    } else {
                        flowOf(Result.Success(foundTransactions.similarTransactions(transaction)))
                    }
                }
        }
    }
}
