package se.sollenia.tink.transaction

/**
 * The similar-transactions screen as [SimilarTransactionsViewModelFactory] takes it: only the view
 * model factory it reads. Nothing builds that screen or the factory that takes it.
 */
interface P27TinkSimilarTransactionsFragment {
    val viewModelFactory: P27TinkSimilarTransactionViewModel.Factory
}
