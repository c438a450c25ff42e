package se.sollenia.network.api.tink.model

import java.math.BigDecimal

/** A transaction as the aggregator categorises it; date is the booking time in epoch millis. */
data class NetworkTinkTransaction(
    val id: String,
    val accountId: String?,
    val amount: BigDecimal,
    val description: String,
    val date: Long,
    val categoryId: String?,
)

/** The transactions the aggregator finds like a given one. */
data class NetworkTinkSimilarTransactionsResponse(val transactions: List<NetworkTinkTransaction>)

/** Moves the listed transactions to a category. */
data class TinkCategorizeTransactionsRequest(val categorizationList: List<Categorization>) {
    data class Categorization(val categoryId: String, val transactionIds: List<String>)
}
