package se.sollenia.feature.tools.settings.expensesdashboard.p27

import android.os.Bundle
import android.view.View
import app.login.SwitchClickListener
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.onboarding.SwitchingClickListener
import se.sollenia.feature.tools.settings.expensesdashboard.DashboardAccountSettingsFragment
import se.sollenia.lib.domain.accounts.ClearAccountTransactionsUseCase
import se.sollenia.model.mas.api.tink.TinkAccount

/**
 * The account settings of the P27 dashboard: the same switches, through the P27 listeners, which
 * also empty the account's transaction caches once the inclusion is saved, so the lists read anew.
 */
class P27DashboardAccountSettingsFragment : DashboardAccountSettingsFragment() {

    lateinit var clearAccountTransactionsUseCase: ClearAccountTransactionsUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        clearAccountTransactionsUseCase = BaseApplication.accountUseCases(requireContext()).getClearAccountTransactionsUseCase()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.switchIncludeAccount.setOnClickListener(SwitchClickListener(24, this))
        binding.switchSharedAccount.setOnClickListener(SwitchingClickListener(22, this))
    }

    /** The shared switch's toggle and save, under the names the P27 listener calls. */
    fun setSplitToggle(value: Boolean) = onSplitToggled(value)

    fun updateSplitSettingForAccount(account: TinkAccount) = putTinkAccount(account)
}
