package se.sollenia.accounts.upcomingtransactions.p27

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/** Builds the screen's view model through the fragment's factory, with the saved state of [owner]. */
class SavedStateFactory(
    owner: Fragment,
    defaultArgs: Bundle?,
    private val fragment: P27UpcomingTransactionsListFragment,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(key: String, modelClass: Class<VM>, handle: SavedStateHandle): VM =
        fragment.viewModelFactory.create(handle) as VM
}
