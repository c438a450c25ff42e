/*
 * Forwards an account name change to the details fragment, resetting its presenter state before
 * showing the new name.
 */
package se.sollenia.accounts.details.account

import accountname.AccountNameUpdateListener
class AccountNameListener(private val fragment: AccountDetailsFragment) : AccountNameUpdateListener {
    override fun onAccountNameChanged(updatedAccountName: String) {
        fragment.presenter.resetState()
        fragment.updateAccountName(updatedAccountName)
    }
}
