package app.lorvevia.navigation

import androidx.fragment.app.FragmentActivity
import navigation.showFragment
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.feature.tools.settings.expensesdashboard.DashboardSettingsFragment
import se.sollenia.feature.tools.settings.expensesdashboard.p27.P27DashboardSettingsFragment

/**
 * The expenses' account selection: the expenses dashboard settings, where accounts are taken into
 * the expenses or left out (P27's when P27 is on, as the expenses screen's settings icon opens them).
 */
class ExpensesAccountSelection {
    fun start(activity: FragmentActivity) {
        val p27 = (activity.application as BaseApplication).engineeringPreferences.isP27Enabled()
        activity.showFragment(if (p27) P27DashboardSettingsFragment() else DashboardSettingsFragment())
    }
}
