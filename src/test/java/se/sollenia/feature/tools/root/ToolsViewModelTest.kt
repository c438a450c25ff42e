/*
 * Builds ToolsViewModel under Robolectric with dynamic-proxy repositories, a fixed
 * NavigationRepository and a real EngineeringPreferences, then reads its viewState. Logged out,
 * loadTools lists account tools as locked. UI events queue ToolsEvents in arrival order until
 * EventProcessed removes one by id. Logged in, the BankIdSecurity row follows the BankIdState flow
 * that the ItemRepository proxy hands out for observeAll. An Error that still carries the previous
 * data leaves that row unlocked.
 */
package se.sollenia.feature.tools.root

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import bankid.BankIdState
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import result.OtpResult
import result.dataOrNull
import se.sollenia.bankidandsecurity.repository.ItemRepository
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.dap.repository.NavigationRepository
import se.sollenia.feature.tools.root.adapter.cardpartadapters.ToolItem
import se.sollenia.feature.tools.root.adapter.cardpartadapters.ToolItemConfig
import se.sollenia.lib.data.repositories.accounts.AccountDetailsRepository

@RunWith(RobolectricTestRunner::class)
class ToolsViewModelTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Every interface call returns answer(method name); a method with a primitive return type
     * would throw, since neither null nor Unit can be unboxed to it.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /**
     * Shared with the ItemRepository proxy; the logged-in test writes to it to push a new state
     * into the view model.
     */
    private val bankId = MutableStateFlow<OtpResult<BankIdState>>(OtpResult.Success(BankIdState(BankIdState.Content("https://bankid.test", "https://bankid.test/out"))))

    private fun viewModel(loggedIn: Boolean): ToolsViewModel {
        // Reports zero pending agreements and an empty address, and does nothing on fetch or
        // clear.
        val agreements = object : NavigationRepository {
            override suspend fun fetchNotifications() = Unit
            override fun clear() = Unit
            override fun getCountFlow(): StateFlow<OtpResult<Int>> = MutableStateFlow(OtpResult.Success(0))
            override suspend fun getAgreementsUri() = ""
        }
        // observeAll yields bankId and every other ItemRepository call yields Unit; every
        // AccountDetailsRepository call yields null.
        return ToolsViewModel(
            proxy<ItemRepository> { if (it == "observeAll") bankId else Unit },
            agreements,
            EngineeringPreferences(app),
            ToolsViewModelConfig(false, false, loggedIn, false),
            proxy<AccountDetailsRepository> { null },
        ).also { it.application = app }
    }

    /**
     * single() throws unless exactly one item in the current toolsItems has that config.
     */
    private fun ToolsViewModel.row(config: ToolItemConfig) = viewState.value.toolsItems.single { it.config == config }

    @Test
    fun loggedOutTheAccountToolsAreLockedAndClicksQueueUntilProcessed() {
        val viewModel = viewModel(loggedIn = false)
        viewModel.loadTools()
        // Loading is already over when loadTools returns, without draining the main looper.
        assertEquals(false, viewModel.viewState.value.isToolsLoading)
        assertTrue((viewModel.row(ToolItemConfig.Account.SebId) as ToolItem.Locked).isLocked)
        assertEquals("Currency converter", viewModel.row(ToolItemConfig.CurrencyConverter).defaultTitle)

        viewModel.onEvent(ToolsUiEvent.UserClickedToolItem(ToolItemConfig.MapGoogle))
        viewModel.onEvent(ToolsUiEvent.RetryClicked)
        val events = viewModel.viewState.value.events
        // Events keep arrival order: the tool click first, then RetryClicked, which appears as
        // ScreenOpened.
        assertEquals(listOf(ToolsEvent.HandleToolClicked(ToolItemConfig.MapGoogle), ToolsEvent.ScreenOpened), events)
        // Removal goes by id, so only the matching event leaves and the rest keep their order.
        viewModel.onEvent(ToolsUiEvent.EventProcessed(events[0].id))
        assertEquals(listOf<ToolsEvent>(ToolsEvent.ScreenOpened), viewModel.viewState.value.events)
    }

    @Test
    fun loggedInTheListFollowsTheFetchedBankIdState() {
        val viewModel = viewModel(loggedIn = true)
        // Draining the main looper lets the view model's queued work take in the initial Success
        // before the row is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, viewModel.viewState.value.isToolsLoading)
        assertEquals(false, (viewModel.row(ToolItemConfig.Account.BankIdSecurity) as ToolItem.Locked).isLocked)
        // A refused refresh keeps the last state, and with its address the row.
        bankId.value = OtpResult.Error(IllegalStateException("refused"), bankId.value.dataOrNull())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, (viewModel.row(ToolItemConfig.Account.BankIdSecurity) as ToolItem.Locked).isLocked)
    }
}
