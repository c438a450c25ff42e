/*
 * Checks ChangeAccountNamePresenter with a fake interactor and a fake view. showAccountDetails
 * submits the account number and name and hides the loading state. It then either shows the new
 * name or passes the failure to onError. The fake interactor records each submission and throws
 * failure when one is set. The fake view turns each callback into a string in events, so a test
 * can assert their order.
 */
package se.sollenia.core.app.account.mvp

import app.analytics.AnalyticsTracker
import app.prefs.DemoModePrefs
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode

@RunWith(RobolectricTestRunner::class)
class ChangeAccountNamePresenterTest {
    /**
     * Each submitAccount call, stored as account number and name.
     */
    private val submitted = mutableListOf<Pair<String?, String?>>()
    /**
     * Set by a test to make every following submission throw.
     */
    private var failure: Exception? = null
    private val events = mutableListOf<String>()
    private val screen = object : AccountView {
        override fun hideLoading() { events += "locked" }
        override fun onError(throwable: Throwable) { events += "error ${(throwable as? MasError)?.errorCode}" }
        override fun showMessage(message: String) { events += "renamed $message" }
    }
    private val presenter = ChangeAccountNamePresenter(object : AccountInteractor {
        override suspend fun submitAccount(accountNumber: String?, accountName: String?) {
            submitted += accountNumber to accountName
            failure?.let { throw it }
        }
    }).apply { attach(screen) }

    /**
     * Gives AnalyticsTracker its two preference objects before each test runs.
     */
    @Before
    fun analyticsAsTheAppSetsItUp() {
        AnalyticsTracker.engineeringPreferences = EngineeringPreferences(RuntimeEnvironment.getApplication())
        AnalyticsTracker.demoModePreferences = DemoModePrefs(RuntimeEnvironment.getApplication())
    }

    @Test
    fun theNewNameIsSubmittedForTheAccountAndShownWhenAccepted() {
        presenter.showAccountDetails("5000 11 222 33", "Resekassa")
        assertEquals(listOf<Pair<String?, String?>>("5000 11 222 33" to "Resekassa"), submitted)
        // hideLoading comes first, then showMessage with the new name.
        assertEquals(listOf("locked", "renamed Resekassa"), events)
    }

    @Test
    fun aRejectedNameShowsTheErrorInsteadOfTheName() {
        failure = MasError("Fel", "Namnet kunde inte sparas", MasErrorCode.technicalError)
        presenter.showAccountDetails("5000 11 222 33", "Resekassa")
        // The MasError's code appears in the error event, and no rename message follows it.
        assertEquals(listOf("locked", "error technicalError"), events)
    }
}
