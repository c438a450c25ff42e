package se.sollenia.accounts.payments

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import bankserver.Cards
import bankserver.StandInApp
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import se.sollenia.accounts.details.cardservices.CardServiceOpenPageFragment
import se.sollenia.accounts.details.cardservices.CardServiceWebFragment
import se.sollenia.accounts.details.cardservices.CardServicesFragment
import se.sollenia.accounts.details.creditcard.details.CreditCardDetailsFragment
import se.sollenia.accounts.details.creditcard.latestinvoice.CreditCardInvoiceFragment
import se.sollenia.accounts.details.creditcard.searchtransactions.SearchCreditCardTransactionsFragment
import se.sollenia.accounts.details.creditcard.transactiondetails.CardTransactionDetailsFragment
import se.sollenia.accounts.details.creditcard.upcomingtransactions.CreditCardUpcomingTransactionsFragment
import se.sollenia.support.Screen
import se.sollenia.ungdom.R
import java.math.BigDecimal
import java.time.LocalDate

/** The card jobs (J21, J22, J23, J24, J25, J26) through the app from its start, against the bank's stand-in; rendered natively, as on a device. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardsStandInTest {

    @get:Rule
    val crashes = StandInApp.Crashes()

    private val standIn = StandInApp()
    private val screen = Screen(standIn)

    /** Gives the customer a credit card: Stadium on its last invoice; Pressbyrån and a payment unbilled; SJ reserved, upcoming. */
    private fun seedCard() = Cards.Card(7001, "10000001", "SEB Credit", "SEBCredit", "SEB Credit", BigDecimal("5000"),
        "5210 **** **** 1234", "Ella Lind", LocalDate.now().plusYears(2)).apply {
        purchases += Cards.Purchase("K1", LocalDate.now().minusDays(20), "Stadium", BigDecimal("1034.50"), billed = true)
        purchases += Cards.Purchase("K2", LocalDate.now().minusDays(2), "Pressbyrån", BigDecimal("215.00"))
        purchases += Cards.Purchase("K3", LocalDate.now().minusDays(1), "Inbetalning", BigDecimal("-500.00"), kind = "payment")
        purchases += Cards.Purchase("K4", LocalDate.now(), "SJ", BigDecimal("300.00"), reserved = true, presentationCode = "01")
    }.also { standIn.server.bank.cards.cards += it }

    /** The shown view that [match]es, the lists scrolled down until it shows. */
    private fun shown(match: (View) -> Boolean): View {
        var found: View? = null
        screen.waitFor {
            found = screen.views().lastOrNull { it.isShown && match(it) }
            if (found == null) screen.views().filterIsInstance<RecyclerView>().forEach { it.scrollBy(0, 150) }
            found != null
        }
        return found!!
    }

    /** The shown text view whose text, blanks aside, holds [text]. */
    private fun shownText(text: String) = shown { it is TextView && text in it.text.filterNot(Char::isWhitespace) }

    /** The shown text view that reads [label]. */
    private fun shownLabel(label: String) = shown { it is TextView && it.text.toString() == label }

    private fun tap(view: View) = generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()

    /** Logs in and opens the card's details from its row among the accounts (owed: 1 049,50). */
    private fun openCard() {
        seedCard()
        standIn.closeIntro()
        standIn.login()
        tap(shownText("1049,50"))
        screen.waitFor { standIn.fragment<CreditCardDetailsFragment>()?.isResumed == true }
    }

    /** J21: the details show the last invoice's total; tapped, the invoice lists its purchases and due date. */
    @Test
    fun theLatestInvoiceListsItsPurchases() {
        openCard()
        tap(shown { it.id == R.id.firstBar && it.findViewById<TextView>(R.id.thirdBar).text.filterNot(Char::isWhitespace).contains("1034,50") })
        screen.waitFor { standIn.fragment<CreditCardInvoiceFragment>()?.isResumed == true }
        shownText("Stadium")
        val due = LocalDate.now().withDayOfMonth(1).plusMonths(2).minusDays(1).toString()
        screen.waitFor { due in screen.texts() }
    }

    /** J22: the search lists the card's transactions that hold the typed term, with their sum; a term none holds shows the no-results title. */
    @Test
    fun theSearchListsTheMatchingTransactions() {
        openCard()
        standIn.server.bank.cards.cards.single().purchases += Cards.Purchase("K5", LocalDate.now(), "Återbetalning", BigDecimal("-80.00"), kind = "payment")
        tap(shown { it.id == R.id.search_transactions })
        screen.waitFor { standIn.fragment<SearchCreditCardTransactionsFragment>()?.isResumed == true }
        val page = standIn.fragment<SearchCreditCardTransactionsFragment>()!!.requireView()
        fun rows() = screen.views(page).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.filterNot(Char::isWhitespace)?.toString() }
        screen.waitFor { "Återbetalning" in rows() && "Inbetalning" in rows() }
        screen.waitFor { screen.views(page).any { it is SearchView } }
        val field = screen.views(page).filterIsInstance<SearchView>().single()
        field.setQuery("inbet", false)
        screen.waitFor { "Inbetalning" in rows() && "Återbetalning" !in rows() && rows().any { it.startsWith("500,00") } }
        field.setQuery("Ikea", false)
        screen.waitFor { standIn.app.getString(R.string.transactions_list_search_no_results_title).filterNot(Char::isWhitespace) in rows() && "Inbetalning" !in rows() }
    }

    /** J23: a tapped transaction opens its details: what, how much. */
    @Test
    fun aTappedTransactionShowsItsDetails() {
        openCard()
        tap(shownText("Inbetalning"))
        screen.waitFor { standIn.fragment<CardTransactionDetailsFragment>()?.isResumed == true }
        screen.waitFor { screen.texts().any { it.filterNot(Char::isWhitespace).startsWith("500,00") } }
    }

    /** J24: the upcoming row counts the reserved upcoming purchase and opens its list. */
    @Test
    fun theUpcomingTransactionsListTheReservedPurchase() {
        openCard()
        tap(shownLabel(standIn.app.getString(R.string.upcoming_transactions)))
        screen.waitFor { standIn.fragment<CreditCardUpcomingTransactionsFragment>()?.isResumed == true }
        shownText("SJ")
    }

    /** J25: Manage cards lists the commands the card service gives by the card's state (a 5 000 limit may be raised); one opens its page on the card web. */
    @Test
    fun manageCardsOpensACommandOfTheCard() {
        openCard()
        tap(shownLabel(standIn.app.getString(R.string.primary_action_manage_cards_title)))
        screen.waitFor { standIn.fragment<CardServicesFragment>()?.isResumed == true }
        tap(shownLabel(standIn.app.getString(R.string.card_services_limit_increase)))
        screen.waitFor { standIn.fragment<CardServiceWebFragment>()?.isResumed == true }
        kotlin.test.assertTrue(standIn.fragment<CardServiceWebFragment>()!!.requireArguments().getString("url")!!.endsWith("/cbs/limitincrease?card=7001"))
    }

    /** J26: the card's benefit row opens its open page, with the cashback the stand-in computed: 1 % of the purchases (1 549,50). */
    @Test
    fun aBenefitOpensItsPage() {
        openCard()
        tap(shownLabel(standIn.app.getString(R.string.primary_action_manage_cards_title)))
        screen.waitFor { standIn.fragment<CardServicesFragment>()?.isResumed == true }
        tap(shownLabel(standIn.app.getString(R.string.card_services_cashback)))
        screen.waitFor { standIn.fragment<CardServiceOpenPageFragment>()?.isResumed == true }
        shownText("Cashbackearned:15.50SEK")
        // The page's image (none at the stand-in) ends its load before the test does.
        val image = standIn.fragment<CardServiceOpenPageFragment>()!!.requireView().findViewById<View>(R.id.cardOpenPageImage)
        screen.waitFor { (image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as? com.bumptech.glide.request.Request)?.isRunning == false }
    }
}
