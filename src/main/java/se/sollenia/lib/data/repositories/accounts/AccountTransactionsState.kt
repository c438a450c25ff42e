package se.sollenia.lib.data.repositories.accounts

import transactions.TransactionPage

/**
 * What the transactions repository holds for one account: the pages loaded so far, the query they
 * were loaded with (categorization and principal), and whether they must be loaded again.
 */
internal data class AccountTransactionsState(
    val accountId: String,
    val categorizationId: String?,
    val page: TransactionPage,
    val principal: String?,
    val isDirty: Boolean,
)
