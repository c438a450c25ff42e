package se.sollenia.feature.tools.settings.expensesdashboard

import android.view.View
import androidx.core.os.bundleOf
import navigation.showFragment
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.api.tink.TinkAccount

/**
 * A dashboard account row: opens the account's settings (counted in the dashboard, shared) under
 * the account's name.
 */
class AccountClickListener(
    val fragment: DashboardSettingsFragment,
    val tinkAccount: TinkAccount,
    val account: SebAccount,
    val name: String?,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val settings = DashboardAccountSettingsFragment().apply {
            arguments = bundleOf(DashboardAccountSettingsFragment.ARGS_ACCOUNT to tinkAccount)
        }
        showFragment(fragment.requireActivity(), settings, name)
    }
}
