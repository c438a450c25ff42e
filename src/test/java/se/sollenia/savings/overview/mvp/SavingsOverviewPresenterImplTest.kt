/*
 * Tests the savings overview presenter against a fake model whose overview items come from a state
 * flow that the tests set directly, and against a view that records each call as a short string.
 * The helper start builds the presenter from the Robolectric application's component, attaches the
 * view, restores null state, starts the presenter and idles the main looper. Tests then push new
 * overview values and idle again, so that the presenter's reaction lands in shown before the list
 * is compared.
 */
package se.sollenia.savings.overview.mvp

import android.os.Looper
import app.savings.FinancialMarketUrls
import app.savings.model.SavingsResponse
import kotlinx.coroutines.flow.MutableStateFlow
import messages.InlineMessageContent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.sollenia.common.deeplinking.waitingactions.SavingsAction
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.model.mas.adapter.model.MasInfoMessageType
import se.sollenia.personalisedcontent.model.PersonalisedContent
import se.sollenia.savings.overview.adapters.OverviewAdapter.SavingsItem
import se.sollenia.ungdom.R
import usecase.GetSessionUseCase
import usecase.RemoveInfoMessagesUseCase

@RunWith(RobolectricTestRunner::class)
class SavingsOverviewPresenterImplTest {
    /**
     * Starts as Idle; each test replaces the value to make the presenter show an error or an empty
     * success.
     */
    private val overview = MutableStateFlow<SavingsResponse>(SavingsResponse(Result.Idle, false))
    /**
     * Returned by fetchAccounts; it is null unless a test sets it before start, as the closed-tab
     * test does.
     */
    private var info: InlineMessageContent? = null
    /**
     * Counts model.refresh calls; the closed-tab test expects 0.
     */
    private var refreshes = 0
    private val shown = mutableListOf<String>()

    private fun start(): SavingsOverviewPresenterImpl {
        val app = RuntimeEnvironment.getApplication()
        val graph = BaseApplication.getComponentFrom(app)
        val presenter = SavingsOverviewPresenterImpl(object : SavingsOverviewModel {
            override fun observeRecommendations() = MutableStateFlow<PersonalisedContent?>(null)
            override fun refresh() { refreshes++ }
            override fun observeOverviewItems() = overview
            override suspend fun fetchAccounts() = info
            override fun isOverviewEmpty() = false
            // The fourth argument is the address that the monthly savings action is expected to
            // open.
            override suspend fun fetchSummary(): Result<FinancialMarketUrls> =
                Result.Success(FinancialMarketUrls(null, null, "https://isk", "https://monthly", null))
        }, graph.getSebPreferences(), graph.getEngineeringPreferences(), graph.getSavingsPrefs(), app,
            RemoveInfoMessagesUseCase(graph.sessionRepository()), GetSessionUseCase(graph.sessionRepository()))
        presenter.attach(object : SavingsOverviewView {
            override fun hideLoading() { shown += "hideLoading" }
            override fun showAccounts(items: List<SavingsItem>) {
                // Info messages are recorded by their text and other items by their class name, so
                // the maintenance message appears by its words among the card kinds.
                shown += "accounts " + items.joinToString { (it as? SavingsItem.InfoMessage)?.message ?: it.javaClass.simpleName }
            }
            override fun showDialog(title: String, message: String, button: String?) { shown += "dialog $title" }
            override fun showEmptyState() { shown += "empty" }
            // The monthly savings action arrives here: the record holds true when the code is the
            // monthly savings string resource, followed by the message, which carries the address.
            override fun showError(code: Int, message: String) { shown += "open ${code == R.string.secondary_action_monthly_savings} $message" }
            override fun showPendingAccounts(items: List<SavingsItem>) { shown += "pending " + items.joinToString { it.javaClass.simpleName } }
            // Summary cards are recorded under the word loading.
            override fun showSummaryCards(items: List<SavingsItem>) { shown += "loading " + items.joinToString { it.javaClass.simpleName } }
        })
        presenter.restoreState(null)
        presenter.start()
        shadowOf(Looper.getMainLooper()).idle()
        return presenter
    }

    /**
     * A login error only hides the loading; a maintenance error lists its message among the cards; the monthly
     * savings action opens the address the summary gave.
     */
    @Test
    fun errorsAndTheMonthlySavingsAction() {
        val presenter = start()
        // A login-needed error: after idling, only hideLoading has been recorded.
        overview.value = SavingsResponse(Result.Error(MasError(null, "x", MasErrorCode.loginNeeded)), false)
        shadowOf(Looper.getMainLooper()).idle()
        // The looper is not idled before the action, so this value and the action are both handled
        // in the next idle, where the accounts entry comes before open.
        overview.value = SavingsResponse(Result.Error(MasError(null, "Planned maintenance", MasErrorCode.maintenance)), false)
        presenter.onSavingsAction(SavingsAction.MonthlySavingsMFE)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(
            "hideLoading",
            "accounts InlineMessages, SummationInfo, Actions, Planned maintenance, Actions",
            "open true https://monthly",
        ), shown)
    }

    /** A closed savings tab shows only its message, and a refresh shows it again instead of loading anew. */
    @Test
    fun aClosedTabShowsItsMessageInsteadOfTheOverview() {
        // Set before start, so the fetchAccounts that start triggers returns a closed-type
        // message.
        info = InlineMessageContent().apply { type = MasInfoMessageType.closed; title = "Closed"; shortMessage = "Come back later" }
        val presenter = start()
        // Drops what start recorded, so only the reaction to the empty success and to the refresh
        // is compared.
        shown.clear()
        overview.value = SavingsResponse(Result.Success(emptyList()), false)
        shadowOf(Looper.getMainLooper()).idle()
        // Called without idling: the message is recorded again at once and model.refresh is not
        // called, as the two assertions show.
        presenter.refreshSavings()

        assertEquals(listOf("pending InlineMessages", "pending InlineMessages"), shown)
        assertEquals(0, refreshes)
    }
}
