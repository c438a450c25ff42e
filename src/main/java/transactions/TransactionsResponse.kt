/*
 * Pairs a list of transactions with a hasMore flag and carries no logic.
 */
package transactions

import se.sollenia.model.mas.adapter.account.SebTransaction

data class TransactionsResponse(
    val transactions: List<SebTransaction>,
    val hasMore: Boolean
)
