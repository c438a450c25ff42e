package se.sollenia.savings.details.isk

import se.sollenia.accountinfo.AccountNameChangeListener
class IskAccountNameListener(
    private val fragment: IskSavingsDetailsFragment,
) : AccountNameChangeListener {

    override fun onAccountNameUpdated(updatedAccountName: String) {
        with(fragment) {
            // The toolbar shows the new name at once, before the presenter reloads.
            updateToolbarTitle(binding.toolbar, updatedAccountName)
            presenter.reload()
        }
    }
}
