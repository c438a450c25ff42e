package se.sollenia.lib.data.repositories.tink

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import se.sollenia.common.extensions.toDomainTransaction
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.TinkTransaction
import se.sollenia.lib.domain.model.tink.TinkTransactionsPage
import se.sollenia.model.mas.api.tink.TinkSearchQuery
import se.sollenia.model.mas.api.tink.TinkSearchResponse
import se.sollenia.network.api.tink.TinkDataSource

/**
 * The graph's TinkTransactionRepository (RepositoryProviders id 1): an external account's
 * transactions through the aggregator's search, and one transaction by its id. The profile
 * repository is what the graph hands in beside the network; nothing here reads it.
 */
internal class TinkTransactionsRepository(
    private val dispatcher: CoroutineDispatcher,
    tinkRepository: TinkProfileRepository,
    private val network: TinkDataSource,
) : TinkTransactionRepository {

    /** Searches the account's transactions (GetExternalAccountTransactionsUseCase passes the account's id). */
    override fun observeTransaction(accountId: String): Flow<Result<TinkTransactionsPage>> = flow {
        emit(Result.Loading())
        emit(
            resultOf {
                val answer = network.searchTransactions(TinkSearchQuery().apply { accounts = mutableListOf(accountId) }) as TinkSearchResponse
                val transactions = answer.results.mapNotNull { it.transaction?.toDomainTransaction() }
                TinkTransactionsPage(transactions.size, 0, transactions.size < answer.count, transactions)
            },
        )
    }.flowOn(dispatcher)

    override suspend fun getTransaction(transactionId: String): Result<TinkTransaction> = withContext(dispatcher) {
        resultOf { network.getTransaction(transactionId).toDomainTransaction() }
    }

    /** No aggregator request for these stands, and nothing calls them. */
    override fun deleteTransaction(transactionId: String) = throw UnsupportedOperationException("No request stands to delete a transaction")

    override fun markTransactionRead(transactionId: String) = throw UnsupportedOperationException("No request stands to mark a transaction read")

    override fun updateTransactions(sourceAccountId: String, targetAccountId: String, transactions: List<*>) =
        throw UnsupportedOperationException("No request stands to move transactions")
}
