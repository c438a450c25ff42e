/*
 * Drives LoginPresenterImpl under Robolectric with hand-written model and view fakes that both
 * append to one shared events list, so each test checks the exact order of calls across model and
 * view. The model reports a logout time two hours in the past, no biometrics or remember-me, and
 * an empty carousel. The first test calls attach, restoreState(null) and start in that order, then
 * idles the main looper before asserting. The second test calls compareCredentials directly
 * against the items list it assigns.
 */
package se.sollenia.login.carousel.mvp

import app.carousel.CarouselItem
import device.flag.BankIdInstallationChecker
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.util.SebPreferences

@RunWith(RobolectricTestRunner::class)
class LoginPresenterImplTest {
    private val application = RuntimeEnvironment.getApplication()
    /**
     * Shared by both fakes, so its order is the order of callbacks. JUnit builds a new test
     * instance for each test, so each test starts with an empty list.
     */
    private val events = mutableListOf<String>()

    private val model = object : LoginSessionSource {
        // Two hours before the test starts; the first test expects this time to count as past the
        // timeout and to end in the expiry calls.
        val logoutTime = MutableStateFlow<Instant>(Instant.now().minusSeconds(7200))
        override fun isBiometricEnabled() = false
        override fun isRememberMeEnabled() = false
        override fun observeLoginState(): StateFlow<Instant> = logoutTime
        // An empty list is what leads the first test to expect the placeholder item.
        override fun observeCarouselItems(forceReload: Boolean): Flow<List<CarouselItem.CarouselLinkImage>> = flowOf(emptyList())
        override fun getLoginType() = SebPreferences.LoginType.none
        override fun onSessionExpired() { events += "expired" }
    }

    private val view = object : CarouselView {
        override fun showLoginType(biometricEnabled: Boolean, loginType: SebPreferences.LoginType?) { events += "loginType $biometricEnabled" }
        override fun showSessionExpired() { events += "showSessionExpired" }
        override fun hideLoading() {}
        override fun showError() {}
        override fun showRetry() { events += "retry" }
        override fun showCarouselItems(items: List<CarouselItem>) { events += "items $items" }
    }

    /**
     * The installation checker always answers true, and EngineeringPreferences reads from the
     * Robolectric application.
     */
    private val presenter = LoginPresenterImpl(model, application, EngineeringPreferences(application), object : BankIdInstallationChecker {
        override fun isInstalled() = true
    })

    /**
     * The image URL is derived from the title, so two slides can share a link yet differ by title.
     */
    private fun link(link: String, title: String) = CarouselItem.CarouselLinkImage("https://img/$title", title, body = null, linkText = null, link = link, deeplink = null)

    @Test
    fun startShowsThePlaceholderForNoImagesAndExpiresALogoutPastItsTimeout() {
        presenter.attach(view)
        presenter.restoreState(null)
        presenter.start()
        // Runs anything posted to the main looper, so those callbacks are in events before the
        // assertion.
        ShadowLooper.idleMainLooper()

        // Expected order: the login type with biometrics off, then the placeholder as the only
        // item, then the model hears of the expiry before the view shows it.
        assertEquals(
            listOf("loginType false", "items ${listOf(LoginPresenterImpl.placeholderItem)}", "expired", "showSessionExpired"),
            events
        )
    }

    @Test
    fun aPageIsFoundByItsLinkAndAmongSharedLinksByItsTitle() {
        // Before any items are assigned, the lookup finds nothing.
        assertEquals(-1, presenter.compareCredentials("a", "A"))
        presenter.items = listOf(link("a", "A"), link("b", "B1"), link("b", "B2"))
        // A link that occurs once matches on the link alone, whatever title is passed.
        assertEquals(0, presenter.compareCredentials("a", "anything"))
        // Two pages share link b, so the title has to choose between them; B2 is expected to give
        // 1.
        assertEquals(1, presenter.compareCredentials("b", "B2"))
        // A title that matches none of the pages sharing the link gives -1 rather than falling
        // back to one of them.
        assertEquals(-1, presenter.compareCredentials("b", "B3"))
        assertEquals(-1, presenter.compareCredentials("c", "C"))
    }
}
