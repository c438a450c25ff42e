/*
 * Sends a click on the expenses action button down one of two paths: the update-providers mode
 * goes to the presenter, and any other mode opens account selection.
 */
package se.sollenia.accounts.expenses

import android.view.View
import navigation.appNavigator

class ExpensesActionClickListener(
    private val fragment: ExpensesFragment,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            MODE_UPDATE_PROVIDERS -> fragment.presenter.onUpdateProvidersClicked()
            else -> {
                // The fragment may already be detached, leaving activity null, in which case the
                // click is ignored.
                val activity = fragment.activity
                if (activity != null) {
                    fragment.appNavigator().expensesAccountSelection().start(activity)
                }
            }
        }
    }

    companion object {
        const val MODE_UPDATE_PROVIDERS = 0
        const val MODE_ACCOUNT_SELECTION = 1
    }
}
