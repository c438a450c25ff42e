package se.sollenia.tink.transaction

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import se.sollenia.lib.domain.tink.CategorizeTinkTransactionsUseCase
import se.sollenia.lib.domain.tink.GetTinkCategoriesUseCase

/**
 * The view model of the screen that categorises a transaction's similar transactions, as
 * [TinkSimilarTransactionViewModelFactory] builds it. Nothing opens that screen, so nothing reads
 * a state from it yet.
 */
class P27TinkSimilarTransactionViewModel(
    val savedStateHandle: SavedStateHandle,
    val getTinkCategories: GetTinkCategoriesUseCase,
    val categorizeTinkTransactions: CategorizeTinkTransactionsUseCase,
) : ViewModel() {

    /** Builds the view model over the screen's saved state. */
    fun interface Factory {
        fun create(savedStateHandle: SavedStateHandle): ViewModel
    }
}
