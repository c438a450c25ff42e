package se.sollenia.savings.details.isk.p27

import accountname.AccountNameUpdateListener

/** The P27 ISK screen's rename result, as the older ISK screen's listener answers its own. */
class IskAccountNameListener(
    private val fragment: P27IskSavingsDetailsFragment,
) : AccountNameUpdateListener {

    override fun onAccountNameChanged(updatedAccountName: String) {
        with(fragment) {
            // The toolbar shows the new name at once, before the presenter reloads.
            updateToolbarTitle(binding.toolbar, updatedAccountName)
            presenter.loadDetails()
        }
    }
}
