/*
 * Builds the settings view model through SettingsComponent from the test application's graphs,
 * drives it with events and reads the results from its state flow. Each call to settings() makes a
 * new view model, so a second one shows what outlives the first.
 */
package galnera

import component.TinkComponentHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.feature.tools.settings.compose.Callbacks
import se.sollenia.feature.tools.settings.compose.SettingsAction
import se.sollenia.feature.tools.settings.compose.SettingsEvent
import se.sollenia.feature.tools.settings.compose.SettingsOption
import se.sollenia.feature.tools.settings.compose.SettingsViewModel
import se.sollenia.ungdom.R

/** The settings screen's view model as the settings screen builds it over the application's own graph. */
@RunWith(RobolectricTestRunner::class)
class SettingsComponentTest {

    private fun settings(): SettingsViewModel {
        val context = RuntimeEnvironment.getApplication()
        // The application must implement TinkComponentHolder, or the cast fails.
        return SettingsComponent(
            BaseApplication.coreComponent(context),
            (context as TinkComponentHolder).component(),
            BaseApplication.domainUseCases(context),
            BaseApplication.accountUseCases(context),
        ).createViewModelFactory().create(SettingsViewModel::class.java)
    }

    /**
     * single throws unless exactly one AmountType option exists, and !! needs the accounts menu to
     * be present.
     */
    private fun SettingsViewModel.amountSubtitle() =
        stateFlow.value.accountsMenu!!.options.single { it.option == SettingsOption.AmountType }.subtitle

    @Test
    fun loggedOutListLocksTinkAndTheChosenAmountTypeIsKept() {
        val viewModel = settings()
        val state = viewModel.stateFlow.value
        assertFalse(state.isLoggedIn)
        // While logged out, that menu option shows the lock icon.
        assertEquals(R.drawable.ic_lock, state.accountsMenu!!.options.single { it.option == SettingsOption.Tink }.icon)

        viewModel.onAction(SettingsEvent.Settings.INSTANCE)
        assertEquals(SettingsAction.Picker, viewModel.stateFlow.value.dialog)
        // Choosing index 1 closes the picker and sets the amount type.
        viewModel.onAction(SettingsEvent.SectionPickerChange(1))
        assertNull(viewModel.stateFlow.value.dialog)
        assertEquals(Callbacks.Resource(R.string.settings_display_amount_option_available, null), viewModel.amountSubtitle())

        val reopened = settings()
        // The fresh view model still has type 1, so the choice is kept outside the view model.
        assertEquals(1, reopened.stateFlow.value.amountType)
        assertEquals(Callbacks.Resource(R.string.settings_display_amount_option_available, null), reopened.amountSubtitle())
    }

    @Test
    fun clearingTheChartAsksFirstThenRestarts() {
        val viewModel = settings()
        // The first click only opens the confirmation dialog, and nothing restarts yet.
        viewModel.onAction(SettingsEvent.SettingsClearChartClicked.INSTANCE)
        assertEquals(SettingsAction.ClearChart, viewModel.stateFlow.value.dialog)
        viewModel.onAction(SettingsEvent.SettingsClearChartConfirm.INSTANCE)
        // Runs any work posted to the main looper before navActions is read.
        ShadowLooper.idleMainLooper()
        // A single Restart is the only expected navigation.
        assertEquals(listOf(se.sollenia.feature.tools.settings.compose.NavAction.Restart), viewModel.stateFlow.value.navActions)
    }
}
