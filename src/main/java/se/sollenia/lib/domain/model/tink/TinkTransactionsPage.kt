package se.sollenia.lib.domain.model.tink

/**
 * One page of transactions; hasMore shows whether further pages follow.
 */
data class TinkTransactionsPage(
    val pageSize: Int,
    val pageOffset: Int,
    val hasMore: Boolean,
    val transactions: List<TinkTransaction>,
)
