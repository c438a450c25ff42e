/*
 * The three loading states of a LoadMore row; a state change rebinds it.
 */
package se.sollenia.accounts.details.account.adapter.bindings

enum class TransactionsLoadingState {
    ALL_LOADED,
    LOADING,
    LOADED_WITH_MORE,
}
