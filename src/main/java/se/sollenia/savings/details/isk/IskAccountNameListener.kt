/*
 * Reacts to an account rename on the ISK details screen by putting the new name in the toolbar and
 * reloading the presenter.
 */
package se.sollenia.savings.details.isk

import accountname.AccountNameUpdateListener
class IskAccountNameListener(
    private val fragment: IskSavingsDetailsFragment,
) : AccountNameUpdateListener {

    override fun onAccountNameChanged(updatedAccountName: String) {
        with(fragment) {
            updateToolbarTitle(binding.toolbar, updatedAccountName)
            presenter.reload()
        }
    }
}
