/*
 * Shows a renamed account's new name at once, then shows the loading indicator and asks the
 * fragment's presenter to refresh.
 */
package se.sollenia.accountinfo

import android.view.View
import accountname.AccountNameUpdateListener
import app.util.Formats

class AccountNameChangeListener(@JvmField val fragment: BaseAccountInfoFragment)
    : AccountNameUpdateListener {
    override fun onAccountNameChanged(updatedAccountName: String) {
        fragment.binding.accountName.text = Formats.getInstance()
                .format(updatedAccountName)

        fragment.binding.loadingIndicator.visibility = View.VISIBLE
        fragment.presenter.refresh()
    }
}
