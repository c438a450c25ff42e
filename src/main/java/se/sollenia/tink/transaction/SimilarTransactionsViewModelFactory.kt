/*
 * Builds the similar-transactions view model by handing the SavedStateHandle that
 * AbstractSavedStateViewModelFactory supplies to the fragment's own viewModelFactory.
 */
package se.sollenia.tink.transaction

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

internal class SimilarTransactionsViewModelFactory(
    owner: Fragment,
    defaultArgs: Bundle?,
    private val fragment: P27TinkSimilarTransactionsFragment,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    /**
     * key and modelClass are not consulted, so this factory can only yield a
     * P27TinkSimilarTransactionViewModel, cast to whatever T the caller asked for.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T = fragment.viewModelFactory.create(handle) as P27TinkSimilarTransactionViewModel as T
}
