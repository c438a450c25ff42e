package se.sollenia.accounts.details.account

import se.sollenia.accountinfo.AccountNameChangeListener
class AccountNameListener(private val fragment: AccountDetailsFragment) : AccountNameChangeListener {
    override fun updateAccountName(updatedAccountName: String) {
        val f = fragment
        // The presenter state is reset before the new name is shown.
        f.presenter.resetState()
        f.updateAccountName(updatedAccountName)
    }
}
