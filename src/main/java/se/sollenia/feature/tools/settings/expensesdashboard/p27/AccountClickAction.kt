package se.sollenia.feature.tools.settings.expensesdashboard.p27

import android.view.View
import androidx.core.os.bundleOf
import navigation.showFragment
import se.sollenia.feature.tools.settings.expensesdashboard.DashboardAccountSettingsFragment
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.model.mas.api.tink.TinkAccount

/**
 * A P27 dashboard account row: opens the account's settings under the account's name; an account
 * of another bank counts as external.
 */
class AccountClickAction(
    val fragment: P27DashboardSettingsFragment,
    val tinkAccount: TinkAccount,
    val account: TinkifiedAccount,
    val name: String?,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val settings = P27DashboardAccountSettingsFragment().apply {
            arguments = bundleOf(
                DashboardAccountSettingsFragment.ARGS_ACCOUNT to tinkAccount,
                DashboardAccountSettingsFragment.ARGS_EXTERNAL to (account is TinkifiedAccount.Aggregated),
            )
        }
        showFragment(fragment.requireActivity(), settings, name)
    }
}
