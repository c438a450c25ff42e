package transactions

import se.sollenia.lib.domain.model.accounts.AccountTransaction

/**
 * One page of an account's transactions as the accounts backend answers it: nextPage is the token
 * that fetches the page after it, isLastPage tells that none follows. isPartial marks a page the
 * backend answered only in part.
 */
data class TransactionPage(
    val size: Int,
    val nextPage: String?,
    val isLastPage: Boolean,
    val transactions: List<AccountTransaction>,
) {
    var isPartial: Boolean = false

    /** The token the next request sends to continue after this page. */
    val nextPageToken: String? get() = nextPage

    /** More transactions can be fetched while this is not the last page. */
    val hasMore: Boolean get() = !isLastPage
}
