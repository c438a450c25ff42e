package se.sollenia.core.app.main

import android.app.NotificationManager
import android.content.pm.ShortcutManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import bankserver.StandInApp
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.sollenia.accounts.AccountsTabFragment
import se.sollenia.accounts.details.account.p27.P27AccountDetailsFragment
import se.sollenia.common.deeplinking.waitingactions.AccountsAction
import se.sollenia.common.deeplinking.waitingactions.SupportAction
import se.sollenia.common.deeplinking.waitingactions.ToolsAction
import se.sollenia.common.deeplinking.waitingactions.WaitingAction
import se.sollenia.core.app.alrolia.allthreads.AlroLiaThreadsFragment
import se.sollenia.core.app.authentication.loginsheet.LoginBottomSheetFragment
import se.sollenia.core.app.firebase.SebFirebaseMessagingService
import se.sollenia.core.app.tools.SavingsAccountPickerFragment
import se.sollenia.core.app.tools.SavingsCalculatorFragment
import se.sollenia.feature.tools.dates.ImportantDatesFragment
import se.sollenia.feature.tools.root.ToolsFragment
import se.sollenia.feature.tools.settings.SettingsFragment
import se.sollenia.feature.tools.settings.compose.SettingsComposeFragment
import se.sollenia.login.carousel.LoginFragment
import se.sollenia.savings.SavingsTabContentFragment
import se.sollenia.support.Screen
import se.sollenia.support.support.SupportFragment
import se.sollenia.ungdom.R

/** The logged-in screen, reached by logging in at the bank's stand-in as a user does. */
@RunWith(RobolectricTestRunner::class)
class LoggedInTabsTest {

    @get:Rule
    val crashes = StandInApp.Crashes()

    private val app = StandInApp()

    /** The activity closes too: a logged-in screen left started would take the next test's tab requests (forcedTabFlow is shared). */
    @After
    fun stop() {
        app.controller.pause().stop().destroy()
        // Runs what the destroy handed on (Compose's one JVM-wide dispatcher would wait for it in every later test).
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
    }

    private val loggedIn: LoggedInFragment? get() = app.fragment<LoggedInFragment>()

    private val tab: Fragment? get() = loggedIn?.childFragmentManager?.findFragmentById(R.id.fragmentContainer)

    private fun bar() = loggedIn!!.requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView)

    private fun logIn(personalNumber: String = StandInApp.YOUTH) {
        app.closeIntro()
        app.login(personalNumber)
        app.idleUntil("the logged-in screen") { loggedIn?.view?.isShown == true }
    }

    private fun inboxShows(subject: String) = app.fragment<AlroLiaThreadsFragment>()?.view?.let { it.isShown && subject in texts(it) } == true

    @Test
    fun afterLoginTheBarShowsTheTabsEachTabItsRootAndTheMenuSettingsAndLogout() {
        logIn()
        // The youth app's tabs: no loans tab.
        val roots = linkedMapOf(
            R.id.action_accounts to AccountsTabFragment::class.java,
            R.id.action_savings_target to SavingsCalculatorFragment::class.java,
            R.id.action_savings to SavingsTabContentFragment::class.java,
            R.id.action_tools to ToolsFragment::class.java,
            R.id.action_contact to SupportFragment::class.java,
        )
        assertEquals(roots.keys.toList(), (0 until bar().menu.size()).map { bar().menu.getItem(it).itemId })
        for ((id, root) in roots) {
            bar().findViewById<View>(id).performClick()
            app.idleUntil("the root of tab ${bar().menu.findItem(id).title}") {
                tab?.takeIf { root.isInstance(it) }?.view?.let { it.isShown && texts(it).isNotEmpty() } == true
            }
            assertEquals(id, LoggedInFragment.selectedTab.destinationId)
        }
        // A tab screen's toolbar is the action bar, with the settings and logout of the logged-in screen.
        bar().findViewById<View>(R.id.action_savings).performClick()
        val menu = { tab?.view?.findViewById<Toolbar>(R.id.toolbar)?.menu?.takeIf { it.findItem(R.id.menu_settings) != null && it.findItem(R.id.menu_logout) != null } }
        app.idleUntil("the savings tab's menu") { menu() != null }
        menu()!!.performIdentifierAction(R.id.menu_settings, 0)
        app.idleUntil("the settings") { app.fragments(app.activity.supportFragmentManager).any { (it is SettingsFragment || it is SettingsComposeFragment) && it.view?.isShown == true } }
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idleUntil("the savings tab again") { menu() != null && tab?.view?.isShown == true }
        menu()!!.performIdentifierAction(R.id.menu_logout, 0)
        app.idleUntil("the login screen, the session ended at the stand-in") {
            app.fragment<LoginFragment>()?.view?.isShown == true && app.server.bank.sessions.clients.values.none { it.active }
        }
    }

    /** In the first session after the start, the tools tab leaves no progress dialog over it once the state has loaded. */
    @Test
    fun theFirstSessionsToolsTabLeavesNoProgressDialogOnceLoaded() {
        logIn()
        bar().findViewById<View>(R.id.action_tools).performClick()
        // The BankID row, near the list's end, stands once the state has loaded.
        val screen = Screen(app)
        screen.waitFor {
            tab?.view?.findViewById<RecyclerView>(R.id.toolsList)?.run { scrollToPosition(adapter!!.itemCount - 1) }
            app.app.getString(R.string.tools_bankid_and_security_title) in screen.texts()
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertEquals(0, app.fragments(app.activity.supportFragmentManager).count { it.tag == "progressdialog" })
    }

    /** A session that times out while the app is in the background (its state saved) leaves the login screen for its return. */
    @Test
    fun aSessionThatEndsInTheBackgroundShowsTheLoginScreenOnTheAppsReturn() {
        logIn()
        app.controller.pause().stop()
        val application = app.activity.application as BaseApplication
        application.scheduleTimeout(kotlin.time.Duration.ZERO)
        app.idleUntil("the logout at the stand-in") { !application.isLoggedIn && app.server.bank.sessions.clients.values.none { it.active } }
        app.controller.restart().start().resume()
        app.idleUntil("the login screen") { app.fragment<LoginFragment>()?.view?.isShown == true }
    }

    /** Opens the app through IntentRoutingActivity with a link that carries [action], before the login. */
    private fun openLink(action: WaitingAction) {
        app.closeIntro()
        app.openLink(action)
    }

    @Test
    fun aDeepLinksWaitingActionOpensTheInboxAfterLogin() {
        openLink(SupportAction.SupportInbox)
        app.login()
        // The tab under it isn't checked: the logged-in screens that earlier tests in this JVM left started take the tab request too.
        app.idleUntil("the inbox with the stand-in's thread") { inboxShows("My new card") }
    }

    @Test
    fun aDeepLinksAccountsActionOpensItsSegmentAfterLogin() {
        openLink(AccountsAction.AccountsPayments)
        app.login()
        app.idleUntil("the accounts tab's payments") {
            (tab as? AccountsTabFragment)?.view?.isShown == true && loggedIn?.isRemoving == false && app.server.requests.any { "/accounts" in it }
        }
        assertEquals(AccountsTabFragment.Companion.Tab.PAYMENTS.ordinal, (tab as AccountsTabFragment).binding.contentViewPager.currentItem)
    }

    @Test
    fun aDeepLinksExpensesActionOpensTheExpensesWithNoErrorAfterLogin() {
        // The stand-in's youth customer has expenses (PFM) turned on, so the link is no error.
        openLink(AccountsAction.AccountsExpenses)
        app.login()
        app.idleUntil("the accounts tab's expenses") {
            (tab as? AccountsTabFragment)?.takeIf { it.view?.isShown == true && loggedIn?.isRemoving == false }
                ?.binding?.contentViewPager?.currentItem == AccountsTabFragment.Companion.Tab.EXPENSES.ordinal
        }
        assertFalse("the link's error dialog", app.activity.getString(R.string.deeplink_error_title) in Screen(app).texts())
    }

    @Test
    fun aWaitingSavingsTargetOpensTheAccountPickerWithTheTargetAfterLogin() {
        openLink(ToolsAction.SavingsTargetAction("25000"))
        app.login()
        // The picker over the savings target tab goes on with the link's target, the stand-in's accounts listed to pick from.
        Screen(app).waitFor {
            app.fragment<SavingsAccountPickerFragment>()?.view?.findViewById<TextView>(R.id.targetAmountInput)?.text?.toString() == "25000" &&
                "50001199876" in Screen(app).texts() && tab is SavingsCalculatorFragment
        }
    }

    @Test
    fun theContactTabsMessagesRowOpensTheInboxAndBackLeadsToTheContactTab() {
        logIn()
        bar().findViewById<View>(R.id.action_contact).performClick()
        Screen(app).click("Messages")
        app.idleUntil("the inbox from the contact tab") { inboxShows("My new card") }
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idleUntil("the contact tab again") { app.fragment<AlroLiaThreadsFragment>() == null && tab?.view?.isShown == true }
        assertTrue(tab is SupportFragment)
    }

    @Test
    fun aTappedPushOpensItsAccountAfterLogin() {
        app.closeIntro()
        // A large expense on the private account, as the insights service sends it; the notification's tap.
        Robolectric.buildService(SebFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage.Builder("to")
            .setData(mapOf("type" to "large-expense", "title" to "Large expense", "message" to "SL Access", "url" to "/accounts/A1/transactions/T3")).build())
        val notification = shadowOf(app.app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        app.controller.newIntent(shadowOf(notification.contentIntent).savedIntent)
        app.login()
        // The details' header: its name and available amount at the stand-in (a purchase is pending), as the balance card names it.
        val screen = Screen(app)
        screen.waitFor {
            val shown = screen.texts().map { it.filterNot(Char::isWhitespace) }
            val header = shown.indexOf("Availableamount")
            app.fragment<P27AccountDetailsFragment>() != null && header >= 2 && shown.subList(header - 2, header) == listOf("Privatkonto", "2391,50")
        }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun aWaitingActionsScreenComesOverTheLoggedInScreenAndBackReturnsToIt() {
        openLink(ToolsAction.ImportantDates)
        app.login()
        app.idleUntil("the important dates over the logged-in screen") { app.fragment<ImportantDatesFragment>()?.view?.isLaidOut == true && loggedIn?.isAdded == true }
        assertTrue(se.sollenia.support.Screen(app).covers(app.fragment<ImportantDatesFragment>()!!.requireView()))
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idleUntil("the logged-in screen again") { app.fragment<ImportantDatesFragment>() == null && loggedIn?.view?.isShown == true }
    }

    /** Gives a link to BankID and security, logs in, and sees the stand-in's page open with no error. */
    private fun opensTheBankIdPageByALinkAtTheLogin() {
        openLink(ToolsAction.ToolsBankIdSecurity)
        app.login()
        val screen = Screen(app)
        val web = screen.waitForView { it is android.webkit.WebView } as android.webkit.WebView
        screen.waitFor { shadowOf(web).lastLoadedUrl?.startsWith("${app.server.baseUrl}/bankid-and-security/page") == true }
        assertTrue(app.app.getString(R.string.support_general_error_title) !in screen.texts())
    }

    /** A link to BankID and security opens the stand-in's page after the login, as the tools tab's row does, with no error. */
    @Test
    fun aDeepLinksBankIdAndSecurityOpensTheStandInsPageAfterLogin() {
        opensTheBankIdPageByALinkAtTheLogin()
    }

    /** A link to BankID and security while logged in opens the page with no error, also after a logout and a new login (the last session's state kept). */
    @Test
    fun aDeepLinksBankIdAndSecurityOpensThePageWhileLoggedInAlsoAfterANewLogin() {
        val screen = Screen(app)
        val error = app.app.getString(R.string.support_general_error_title)
        repeat(2) {
            logIn()
            openLink(ToolsAction.ToolsBankIdSecurity)
            val web = screen.waitForView { it is android.webkit.WebView } as android.webkit.WebView
            screen.waitFor { shadowOf(web).lastLoadedUrl?.startsWith("${app.server.baseUrl}/bankid-and-security/page") == true }
            assertEquals(0, screen.texts().count { it == error })
            (app.activity.application as BaseApplication).scheduleTimeout(kotlin.time.Duration.ZERO)
            app.idleUntil("the login screen") { app.fragment<LoginFragment>()?.view?.isShown == true && app.server.bank.sessions.clients.values.none { it.active } }
        }
        assertEquals(0, screen.texts().count { it == error })
    }

    /** After a session whose BankID state was refused, a new login's link opens the page with no error (it waits for this session's state). */
    @Test
    fun aDeepLinksBankIdAndSecurityOpensThePageWithNoErrorAfterASessionWhoseStateWasRefused() {
        app.server.bank.contact.bankIdDown = true
        logIn("197203154411")
        bar().findViewById<View>(R.id.action_tools).performClick()
        val bankId = BaseApplication.getComponentFrom(app.app).getBankIdRepository()
        app.idleUntil("the refused BankID state") { bankId.observeAll().value is result.OtpResult.Error }
        (app.activity.application as BaseApplication).scheduleTimeout(kotlin.time.Duration.ZERO)
        app.idleUntil("the login screen") { app.fragment<LoginFragment>()?.view?.isShown == true && app.server.bank.sessions.clients.values.none { it.active } }
        app.server.bank.contact.bankIdDown = false
        opensTheBankIdPageByALinkAtTheLogin()
    }

    /** A link to BankID and security whose state the stand-in refuses shows the error; cancelled, the Back key leaves the page. */
    @Test
    fun aBankIdAndSecurityPageWhoseStateWasRefusedIsLeftByBack() {
        app.server.bank.contact.bankIdDown = true
        openLink(ToolsAction.ToolsBankIdSecurity)
        app.login()
        val screen = Screen(app)
        screen.waitFor { app.app.getString(R.string.support_general_error_title) in screen.texts() }
        app.pressBack(org.robolectric.shadows.ShadowDialog.getLatestDialog())
        app.pressBack()
        app.idleUntil("the logged-in screen again") {
            app.fragment<se.sollenia.feature.tools.bankidandsecurity.BankIdAndSecurityWebFragment>() == null && loggedIn?.view?.isShown == true
        }
    }

    @Test
    fun theLoginShortcutLeavesTheLoginSheetAndTheLoginLeadsToTheTabs() {
        app.closeIntro()
        // The sheet opens over the login screen by itself.
        app.idleUntil("the login sheet") { app.fragment<LoginBottomSheetFragment>()?.isResumed == true }
        val shortcut = app.app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.single { it.id == "log_in" }
        app.controller.newIntent(shortcut.intents.last())
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertTrue(app.fragment<LoginBottomSheetFragment>()?.isResumed == true)
        app.login()
        app.idleUntil("the accounts tab") { (tab as? AccountsTabFragment)?.view?.isShown == true }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
