package se.sollenia.accounts.payments

import android.app.Activity
import android.view.View
import android.widget.TextView
import bankserver.Payments
import bankserver.StandInApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.sollenia.core.app.authentication.SignActivity
import se.sollenia.support.Screen
import se.sollenia.ungdom.R
import java.math.BigDecimal
import java.time.LocalDate

/** The payments jobs through the app from its start, against the bank's stand-in. */
@RunWith(RobolectricTestRunner::class)
class PaymentsStandInTest {
    private val standIn = StandInApp()
    private val screen = Screen(standIn)
    private val payments get() = standIn.server.bank.payments

    @After
    fun stop() = standIn.stop()

    /** Taps the shown view that reads [text], or the nearest of its parents that takes taps. */
    private fun tap(text: String, activity: Activity = standIn.activity) {
        screen.waitFor { screen.views(activity.window.decorView).any { it.isShown && it is TextView && it.text.toString() == text } }
        val view = screen.views(activity.window.decorView).last { it.isShown && it is TextView && it.text.toString() == text }
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
    }

    private fun seedPayment(amount: String) = Payments.Task("10000001", payments.newTimestamp(), Payments.Kind.PAYMENT,
        "50001122334", "56061111", "BG", "Telia Sverige AB", BigDecimal(amount), LocalDate.now(), "4567891234", "", "")
        .also { payments.basket += it }

    /** J29: the payments segment shows the basket's tasks and the e-invoices that the stand-in holds. */
    @Test
    fun thePaymentsOverviewShowsTheBasketAndTheEInvoices() {
        seedPayment("120.00")
        standIn.closeIntro()
        standIn.login()
        tap(standIn.app.getString(R.string.accounts_payments_segment_title))
        screen.waitFor { "Bunt overview e invoice count: 1 and Bunt overview payment count: 1 to send" in screen.texts() }
    }

    /** J30: the to-send list shows the basket; signing it has the bank check the basket and asks for the Digipass signature. */
    @Test
    fun signingTheBasketAsksForTheSignature() {
        seedPayment("120.00")
        standIn.closeIntro()
        standIn.login()
        tap(standIn.app.getString(R.string.accounts_payments_segment_title))
        screen.click("Bunt overview e invoice count: 1 and Bunt overview payment count: 1 to send")
        screen.waitForView { it.id == R.id.send_button }.performClick()
        screen.waitFor { shadowOf(standIn.activity).peekNextStartedActivity()?.component?.className == SignActivity::class.java.name }
        assertTrue(standIn.server.requests.any { "Kolla11Bunt01" in it })
    }
}
