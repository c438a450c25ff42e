/*
 * Handles row taps for the dashboard settings screen: type 0 goes through the fragment's
 * runIfLoggedIn with an empty action, and any other type reloads the account list.
 */
package se.sollenia.feature.tools.settings.expensesdashboard

import android.view.View

class DashboardClickListener(val fragment: DashboardSettingsFragment, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                fragment.runIfLoggedIn { }
            }

            else -> {
                fragment.updateAccounts()
            }
        }
    }
}
