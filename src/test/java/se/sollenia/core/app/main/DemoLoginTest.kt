package se.sollenia.core.app.main

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.DemoMode
import bankserver.StandInApp
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import se.sollenia.accounts.details.account.p27.P27TransactionDetailsFragment
import se.sollenia.accounts.overview.accountsoverview.P27AccountsOverviewFragment
import se.sollenia.core.app.aggregation.list.ManageProvidersActivity
import se.sollenia.core.app.aggregation.settings.ProviderSettingsActivity
import se.sollenia.core.app.payment.add.AddPaymentActivity
import se.sollenia.core.app.payment.form.FormFieldView
import se.sollenia.login.carousel.LoginFragment
import se.sollenia.support.Screen
import se.sollenia.ungdom.R
import ui.dialog.StyledDialogFragment
import java.time.Duration

/**
 * Demo mode from the app's start: the login logo's quick login switches demo on and logs the demo
 * user in from the app's demo files (the stand-in is asked for the login carousel's content only)
 * onto the accounts tab (the login sheet closes), which lists the demo accounts, an account's transactions and one's
 * details, the new payment's recipients and preferred account and, in its payments
 * segment, the demo user's payment and e-invoice; the savings tab lists the demo user's savings
 * accounts and its Discover page, and its shortcuts and the ISK's ongoing orders tell that
 * they are not available in the demo, and the update of the demo user's other bank that it is done; the contact tab shows a guide of the demo user's guides, a message thread and the booked meeting, no screen an error; leaving the demo
 * through the indicator's dialog (its Leave button), or through the tools tab's demo row, returns to the login screen, with no Demo shown.
 */
@RunWith(RobolectricTestRunner::class)
class DemoLoginTest {

    @get:Rule
    val crashes = StandInApp.Crashes()

    @Test
    fun demoUserLogsInFromTheAppsFilesAndLeavesToTheLoginScreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("engineering_preferences", Context.MODE_PRIVATE)
            .edit().putBoolean("engineering_quick_login_enabled", true).commit()
        val standIn = StandInApp()
        val screen = Screen(standIn)
        standIn.closeIntro()
        quickLogin(standIn)
        val loggedIn = standIn.server.requests.size
        standIn.idleUntil("the accounts tab") { standIn.fragment<P27AccountsOverviewFragment>()?.view?.isShown == true }
        screen.waitFor { texts(standIn).containsAll(listOf("Tolvan Tolvansson", "My account", "Savings")) }
        // The walk shows the demo user's data on each screen, and no screen an error (a call with no demo answer):
        // an account's transactions and one's details, the new payment's recipients and preferred account.
        clickText(standIn, "My account")
        screen.waitFor { "Veckopeng" in texts(standIn) }
        noError(screen)
        clickText(standIn, "Veckopeng")
        screen.waitFor { standIn.fragment<P27TransactionDetailsFragment>()?.view?.let { details -> views(details).any { (it as? TextView)?.text == "Veckopeng" } } == true }
        noError(screen)
        repeat(2) { standIn.activity.onBackPressedDispatcher.onBackPressed() }
        val newPayment = standIn.activity.getString(R.string.payment_add_title)
        screen.waitFor { newPayment in texts(standIn) }
        clickText(standIn, newPayment)
        val add = Robolectric.buildActivity(AddPaymentActivity::class.java, shadowOf(standIn.activity).nextStartedActivity).setup()
        screen.click(standIn.activity.getString(R.string.payment_form_receiver_input_title))
        val search = screen.waitForView { it.id == R.id.value && (it.parent as View).id == R.id.input_field } as EditText
        search.setText("Mobil")
        screen.waitFor { "Mobilabonnemang AB" in screen.texts() && "Own accounts" !in screen.texts() }
        search.onEditorAction(EditorInfo.IME_ACTION_DONE)
        screen.waitFor { add.get().findViewById<FormFieldView>(R.id.sender_field).value == "My Account <5000 12 345 67>" }
        noError(screen)
        add.pause().stop().destroy()
        // The accounts tab's payments: the demo user's payment to sign and e-invoice.
        openSegment(screen, standIn.activity.getString(R.string.accounts_payments_segment_title))
        screen.waitFor { "1 e-invoice and 1 payment to send" in screen.texts() }

        openTab(standIn, R.id.action_savings)
        val openIsk = standIn.activity.getString(R.string.secondary_action_open_isk)
        screen.waitFor { openIsk in texts(standIn, scroll = false) }
        clickText(standIn, openIsk)
        dismissUnavailable(standIn, screen)
        // The savings tab's Discover page, from the demo files.
        openSegment(screen, standIn.activity.getString(R.string.savings_discover_segment_title))
        screen.waitFor { "Monthly fund savings" in screen.texts() }
        openSegment(screen, standIn.activity.getString(R.string.savings_overview_segment_title))
        screen.waitFor { texts(standIn).containsAll(listOf("5000 12 345 01", "5000 12 345 02")) }
        assertTrue(standIn.server.requests.toString(), standIn.server.requests.drop(loggedIn).all { it.contains("/content/") })
        // The ISK's details offer its orders under way, which the demo doesn't show.
        clickText(standIn, "5000 12 345 01")
        val ongoingOrders = standIn.activity.getString(R.string.savings_details_ongoing_orders)
        screen.waitFor { ongoingOrders in texts(standIn) }
        clickText(standIn, ongoingOrders)
        dismissUnavailable(standIn, screen)
        standIn.activity.onBackPressedDispatcher.onBackPressed()

        // The other bank the demo user has connected: its update, from the savings tab's row, tells that the demo's update is done.
        val manage = standIn.activity.getString(R.string.savings_overview_manage_other_banks)
        screen.waitFor { manage in texts(standIn) }
        clickText(standIn, manage)
        val banks = Robolectric.buildActivity(ManageProvidersActivity::class.java, shadowOf(standIn.activity).nextStartedActivity).setup()
        screen.click("Nordbanken")
        val bank = Robolectric.buildActivity(ProviderSettingsActivity::class.java, shadowOf(banks.get()).nextStartedActivity).setup()
        screen.click(standIn.activity.getString(R.string.common_action_update))
        screen.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertEquals(standIn.activity.getString(R.string.demo_mode_update_complete),
            (views(ShadowDialog.getLatestDialog().window!!.decorView).single { it.id == android.R.id.message } as TextView).text.toString())
        ShadowDialog.getLatestDialog().dismiss()
        listOf(bank, banks).forEach { it.pause().stop().destroy() }

        // The contact tab lists the demo user's booked meeting from the demo files, not from the stand-in.
        openTab(standIn, R.id.action_contact)
        // The contact tab's guides and messages from the demo files: a category's guide, and a message thread.
        screen.waitFor { "Cards" in screen.texts() }
        screen.click("Payments")
        screen.click("Pay a bill")
        screen.waitFor { screen.texts().any { it.startsWith("Scan or type the bill's OCR number") } }
        noError(screen)
        repeat(2) { standIn.activity.onBackPressedDispatcher.onBackPressed() }
        screen.click("Messages")
        screen.click("Your new card")
        screen.waitFor { "Your new card is on its way." in screen.texts() }
        noError(screen)
        repeat(2) { standIn.activity.onBackPressedDispatcher.onBackPressed() }
        screen.click(standIn.activity.getString(R.string.tools_contact_your_meetings))
        screen.waitFor { "Your first savings, 2027-01-14 10:00–10:45" in screen.texts() }
        assertTrue(standIn.server.requests.toString(), standIn.server.requests.none { "meetings" in it })

        standIn.activity.findViewById<View>(R.id.demo_indicator).performClick()
        standIn.idleUntil("the demo dialog") { standIn.fragment<StyledDialogFragment>()?.dialog?.isShowing == true }
        screen.click("Leave demo mode")
        standIn.idleUntil("the login screen after the demo") {
            !DemoMode.isDemoMode() && standIn.fragment<LoginFragment>()?.view?.isShown == true && standIn.fragment<LoggedInFragment>() == null
        }
        assertEquals(false, standIn.activity.findViewById<View>(R.id.demo_indicator).isShown)

        // Logged in to the demo again, the tools tab's demo row logs out of it to the login screen.
        quickLogin(standIn)
        openTab(standIn, R.id.action_tools)
        val demoRow = standIn.activity.getString(R.string.demo_mode)
        screen.waitFor { demoRow in texts(standIn) }
        clickText(standIn, demoRow)
        standIn.idleUntil("the login screen after the demo row") {
            !DemoMode.isDemoMode() && standIn.fragment<LoginFragment>()?.view?.isShown == true && standIn.fragment<LoggedInFragment>() == null
        }
    }

    /** The login logo's long press, the engineering quick login: demo on, the demo user logged in. */
    private fun quickLogin(standIn: StandInApp) {
        standIn.idleUntil("the login screen and its sheet") { standIn.fragment<LoginFragment>()?.view?.isShown == true && loginSheet(standIn) != null }
        val logo = standIn.fragment<LoginFragment>()!!.requireView().findViewById<View>(R.id.logo)
        val down = SystemClock.uptimeMillis()
        logo.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        assertTrue(DemoMode.isDemoMode())
        standIn.idleUntil("the logged-in screen") { standIn.fragment<LoggedInFragment>()?.view?.isShown == true }
        assertEquals(null, loginSheet(standIn))
    }

    private fun noError(screen: Screen) = screen.texts().let { shown ->
        assertTrue(shown.toString(), shown.none { "could not be loaded" in it || it.startsWith("Something went wrong") || it == "Offline file not available" || it == "Try again" })
    }

    /** The demo's message that this is not available in the demo, shown and closed. */
    private fun dismissUnavailable(standIn: StandInApp, screen: Screen) {
        screen.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(listOf(standIn.activity.getString(R.string.demo_mode_unavailable)),
            views(ShadowDialog.getLatestDialog().window!!.decorView).filter { it.id == android.R.id.message }.map { (it as TextView).text.toString() })
        ShadowDialog.getLatestDialog().dismiss()
    }

    /** Opens the tab's segment titled [title], from its bar. */
    private fun openSegment(screen: Screen, title: String) =
        generateSequence(screen.waitForView { it is TextView && it.text.toString() == title }) { it.parent as? View }.first { it.isClickable }.performClick()

    private fun loginSheet(standIn: StandInApp) = standIn.activity.supportFragmentManager.findFragmentByTag("login_sheet")

    private fun openTab(standIn: StandInApp, itemId: Int) {
        standIn.fragment<LoggedInFragment>()!!.requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = itemId
    }

    /** The texts shown in the activity; lists are scrolled down a step on each look, as a user does. */
    private fun texts(standIn: StandInApp, scroll: Boolean = true): List<String> = views(standIn.activity.window.decorView).filter { it.isShown }.mapNotNull {
        if (scroll) (it as? RecyclerView)?.scrollBy(0, 150)
        (it as? TextView)?.text?.toString()
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun clickText(standIn: StandInApp, text: String) = views(standIn.activity.window.decorView)
        .first { it.isShown && (it as? TextView)?.text?.toString() == text }
        .let { generateSequence(it) { view -> view.parent as? View }.first(View::hasOnClickListeners).performClick() }
}
