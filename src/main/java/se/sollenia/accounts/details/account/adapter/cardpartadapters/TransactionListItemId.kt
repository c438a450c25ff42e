/*
 * Fixed row ids whose value is the ordinal: SEARCH 0, FOOTER 1, EMPTY_CONTENT 2.
 */
package se.sollenia.accounts.details.account.adapter.cardpartadapters

enum class TransactionListItemId {
    SEARCH,
    FOOTER,
    EMPTY_CONTENT,
    ;

    val id: Int = ordinal
}
