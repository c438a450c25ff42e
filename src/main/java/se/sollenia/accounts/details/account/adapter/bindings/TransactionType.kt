/*
 * Three kinds a Transaction row carries; its content check ignores them.
 */
package se.sollenia.accounts.details.account.adapter.bindings

enum class TransactionType {
    REGULAR,
    RESERVED,
    BG_FORECAST,
}
