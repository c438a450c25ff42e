package se.sollenia.lib.domain.tink

import se.sollenia.common.extensions.toDomainTransaction
import se.sollenia.lib.data.repositories.accounts.AccountDetailsRepository
import se.sollenia.lib.data.repositories.tink.TinkRefreshRepository
import se.sollenia.lib.data.repositories.tink.TinkTransactionRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.lib.domain.model.tink.TinkTransaction
import se.sollenia.network.api.tink.TinkDataSource
import se.sollenia.network.api.tink.model.TinkCategorizeTransactionsRequest
import kotlin.coroutines.cancellation.CancellationException

/** Puts transactions under a category at the aggregator (one categorization request), then in the accounts' cached transactions. */
class CategorizeTinkTransactionsUseCase internal constructor(
    private val tinkDataSource: TinkDataSource,
    private val tinkRefreshRepository: TinkRefreshRepository,
    private val tinkTransactionRepository: TinkTransactionRepository,
    private val accountDetailsRepository: AccountDetailsRepository,
) {
    /** Sends the request; a failure comes back as the Error, a success changes the cached transactions too. */
    suspend fun categorize(category: TinkCategory, transactions: List<TinkTransaction>): Result<Unit> =
        updateTransactionCategory(category, transactions)

    /** The same request, as the categorization suggestions read its outcome. */
    suspend fun updateTransactionCategory(category: TinkCategory, transactions: List<TinkTransaction>): Result<Unit> =
        runCatching {
            tinkDataSource.categorizeTransactions(
                TinkCategorizeTransactionsRequest(
                    listOf(TinkCategorizeTransactionsRequest.Categorization(category.id, transactions.map { it.id })),
                ),
            )
            accountDetailsRepository.updateAccountOrder(category.id, ArrayList(transactions.map { it.id }))
        }.fold({ Result.Success(it) }, { if (it is CancellationException) throw it; Result.Error(it) })

    /**
     * The aggregator's transactions like [transaction] (uncategorised ones too) that are not yet
     * under [category], which the categorisation offers to put there with it; none when it can't tell.
     */
    suspend fun similarTransactions(transaction: TinkTransaction, category: TinkCategory): List<TinkTransaction> =
        runCatching { tinkDataSource.getSimilarTransactions(transaction.id, category.id, true).transactions.map { it.toDomainTransaction() } }
            .getOrDefault(emptyList())
}
