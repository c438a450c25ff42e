/*
 * Lets a saved-state view model factory hand view model creation to the fragment's own
 * viewModelFactory, passing along the SavedStateHandle that the framework supplies.
 */
package se.sollenia.tink.categorization

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class CategorizationViewModelFactory(
    owner: Fragment,
    defaultArgs: Bundle?,
    val categorizationFragment: P27TinkCategorizationFragment,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    /**
     * The key and requested class are ignored, and the result is cast unchecked, so the fragment's
     * factory must build the type asked for.
     */
    public override fun <VM : ViewModel> create(key: String, modelClass: Class<VM>, handle: SavedStateHandle): VM =
        categorizationFragment.viewModelFactory.create(handle) as VM
}
