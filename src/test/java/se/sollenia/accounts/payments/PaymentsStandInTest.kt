package se.sollenia.accounts.payments

import android.view.View
import android.widget.TextView
import bankserver.Payments
import bankserver.StandInApp
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
    private fun tap(text: String) {
        screen.waitFor { text in screen.texts() }
        val view = screen.views().last { it.isShown && it is TextView && it.text.toString() == text }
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
}
