/*
 * Handles the calculator's two click targets. The fragment passes kind 0 for the toolbar's
 * navigation icon outside tab mode. It passes kind 1 for the submit button, which opens a picker
 * and hands it the current target amount as text along with the tab mode flag.
 */
package se.sollenia.core.app.tools

import android.view.View
import app.di.AppComponent
import navigation.NavigationUtil
import navigation.showFragment
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.tools.p27.P27SavingsGoalAccountPickerFragment
import se.sollenia.ungdom.R

// kind 0 navigates back; any other kind opens the account picker for the target amount.
class CalculatorClickListener(val owner: SavingsCalculatorFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(view: android.view.View) {
        when (kind) {
            0 -> {
                NavigationUtil.goBack(owner.requireActivity())
                return
            }
            else -> {
                // The engineering preference picks the P27 picker or the standard one. Both get
                // the same arguments and title, so a change to one call usually belongs in the
                // other too.
                if ((BaseApplication.getComponentFrom(owner.requireContext()) as AppComponent).getEngineeringPreferences().isP27Enabled()) {
                    owner.requireActivity().showFragment(P27SavingsGoalAccountPickerFragment.newInstance(owner.account.targetAmount().toString(), false, owner.isTabMode), R.string.tools_savings_target_title)
                } else {
                    owner.requireActivity().showFragment(SavingsAccountPickerFragment.newInstance(owner.account.targetAmount().toString(), false, owner.isTabMode), R.string.tools_savings_target_title)
                }
                return
            }
        }
    }
}
