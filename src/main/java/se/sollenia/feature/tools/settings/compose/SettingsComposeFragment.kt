/*
 * Hosts the Compose settings screen and carries out the navigation it asks for. The view model
 * comes from a factory built by SettingsComponent, the view is a ComposeView drawing
 * SettingsScreen, and onViewCreated turns a deep link's waiting action into a queued NavAction
 * before collecting the state while the view is started. Each emission hands its first queued
 * action to navigate, which opens a sub-screen, sends an event back to the view model, restarts
 * the app or runs the theme picker; newInstance stores the waiting action that is read back here.
 */
package se.sollenia.feature.tools.settings.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.extensions.getEngineeringPreferences
import app.util.BaseFragment
import component.TinkComponentHolder
import galnera.SettingsComponent
import kotlinx.coroutines.launch
import navigation.showFragment
import restart.restartApp
import se.sollenia.common.deeplinking.waitingactions.ToolsAction
import se.sollenia.compose.SebTheme
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.settings.NotificationSettingsFragment
import se.sollenia.feature.tools.settings.expensesdashboard.DashboardSettingsFragment
import se.sollenia.feature.tools.settings.expensesdashboard.p27.P27DashboardSettingsFragment
import se.sollenia.feature.tools.settings.language.LanguageSettingsFragment
import se.sollenia.feature.tools.settings.pickTheme
import se.sollenia.feature.tools.settings.themeLabel
import se.sollenia.ungdom.R

/**
 * The settings screen drawn with Compose over [SettingsViewModel]: its rows and dialogs come from
 * the view model's state, and the navigation actions it queues are carried out here, one at a time.
 */
class SettingsComposeFragment : BaseFragment(0) {

    /**
     * The factory runs on first access of viewModel, which needs the fragment attached, since it
     * reads the context, the activity and its application.
     */
    private val viewModel: SettingsViewModel by viewModels {
        SettingsComponent(
            BaseApplication.coreComponent(requireContext()),
            (requireActivity().application as TinkComponentHolder).component(),
            BaseApplication.domainUseCases(requireContext()),
            BaseApplication.accountUseCases(requireContext()),
        ).createViewModelFactory()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so it
            // ends with the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SebTheme {
                    Surface {
                        SettingsScreen(viewModel)
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A deep link's waiting action opens its sub-screen as the old settings screen does.
        if (savedInstanceState == null) {
            // Checked only on first creation, so a recreated fragment does not queue the action
            // again; no argument or any other action falls to else.
            when (arguments?.getParcelable<ToolsAction.SettingsAction>("waiting_action")) {
                ToolsAction.SettingsAction.ViewNotificationSettings -> viewModel.postNavAction(NavAction.Notifications)
                ToolsAction.SettingsAction.ViewDashboardSettings -> viewModel.postNavAction(NavAction.Tink)
                else -> Unit
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and resumes on start, so actions queued while stopped
            // wait in the state until then.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // For a queue of Language then Theme, the first emission opens Language, and the
                // state emitted after its removal opens Theme.
                viewModel.stateFlow.collect { state ->
                    state.navActions.firstOrNull()?.let { navAction ->
                        // Removed first: the new state it emits hands on the next queued action.
                        viewModel.removeItemByNavAction(navAction.id)
                        navigate(navAction)
                    }
                }
            }
        }
    }

    private fun navigate(navAction: NavAction) {
        when (navAction) {
            NavAction.Notifications ->
                showFragment(requireActivity(), NotificationSettingsFragment(), getString(R.string.settings_notifications_title))
            NavAction.Language ->
                showFragment(requireActivity(), LanguageSettingsFragment(), getString(R.string.settings_language_title))
            NavAction.Tink -> showFragment(
                requireActivity(),
                if (getEngineeringPreferences().isP27Enabled()) P27DashboardSettingsFragment() else DashboardSettingsFragment(),
                getString(R.string.settings_tink_title)
            )
            // Both of these actions go back into the view model as events instead of being handled
            // here.
            NavAction.AmountType -> viewModel.onAction(SettingsEvent.Settings.INSTANCE)
            NavAction.ClearChart -> viewModel.onAction(SettingsEvent.SettingsClearChartClicked.INSTANCE)
            NavAction.Restart -> requireActivity().restartApp()
            // The classic screen's picker: the mode picked is kept, shown on the row and taken (a night mode starts the screen again).
            NavAction.Theme -> {
                val preferences = BaseApplication.getComponentFrom(requireContext()).getSebPreferences()
                var picked = preferences.getNightMode()
                // picked is shared by both callbacks, so the last choice made in the picker is the
                // one the confirm callback saves and applies.
                pickTheme(picked, { picked = it }) { _, _ ->
                    preferences.setNightMode(picked)
                    viewModel.updateGeneralItem(SettingsOption.Theme, themeLabel(picked))
                    AppCompatDelegate.setDefaultNightMode(picked)
                }
            }
        }
    }

    companion object {
        fun newInstance(waitingAction: ToolsAction.SettingsAction?) =
            SettingsComposeFragment().apply { arguments = bundleOf("waiting_action" to waitingAction) }
    }
}
