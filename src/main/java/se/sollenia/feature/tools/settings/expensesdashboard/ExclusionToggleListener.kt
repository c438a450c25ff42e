/*
 * Handles taps on the exclusion row by passing the switch check through the fragment's
 * runIfLoggedIn, which blocks it in demo mode.
 */
package se.sollenia.feature.tools.settings.expensesdashboard

import android.view.View

class ExclusionToggleListener(val fragment: DashboardSettingsFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.runIfLoggedIn {
            if (fragment.binding.exclusionSwitch.isChecked) {
                throw NullPointerException()
            }
        }
    }
}
