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
import app.util.Formats
import se.sollenia.accounts.details.cardservices.CardServiceOpenPageFragment
import se.sollenia.accounts.details.cardservices.CardServiceWebFragment
import se.sollenia.accounts.details.cardservices.CardServicesFragment
import se.sollenia.accounts.details.creditcard.details.CreditCardDetailsFragment
import se.sollenia.accounts.details.creditcard.latestinvoice.CreditCardInvoiceFragment
import se.sollenia.accounts.details.creditcard.searchtransactions.SearchCreditCardTransactionsFragment
import se.sollenia.accounts.details.creditcard.transactiondetails.CardTransactionDetailsFragment
import se.sollenia.accounts.details.creditcard.upcomingtransactions.CreditCardUpcomingTransactionsFragment
import se.sollenia.common.deeplinking.waitingactions.CardAction
import se.sollenia.support.Screen
import se.sollenia.ungdom.R
import java.math.BigDecimal
import java.time.LocalDate

/** The card jobs through the app from its start, against the bank's stand-in and its seeded card; rendered natively, as on a device. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardsStandInTest {

    @get:Rule
    val crashes = StandInApp.Crashes()

    private val standIn = StandInApp()
    private val screen = Screen(standIn)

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

    /** Logs in and opens the seeded card's details from its row among the accounts, which shows the card's name. */
    private fun openCard() {
        standIn.closeIntro()
        standIn.login()
        tap(shownLabel("Ungdomskort"))
        screen.waitFor { standIn.fragment<CreditCardDetailsFragment>()?.isResumed == true }
    }

    /** The stand-in's date [daysAgo] as the app formats it in [pattern]. */
    private fun date(daysAgo: Long, pattern: String) = Formats.getDateFormat(pattern).format(Formats.getDateFormat("yyyy-MM-dd").parse(LocalDate.now().minusDays(daysAgo).toString())!!)

    /**
     * The details show what is left of the 5 000 limit (1 094,50 owed), and each unbilled transaction once, under its
     * heading, with its date: the reserved purchase, the booked one, the payment (no reserved amount). The upcoming one
     * stands in its own row, the billed one on the invoice. The details cover the overview under them.
     */
    @Test
    fun theDetailsListEachTransactionUnderItsHeading() {
        openCard()
        shownText("3905,50")
        kotlin.test.assertTrue(screen.covers(standIn.fragment<CreditCardDetailsFragment>()!!.requireView()))
        val rows = listOf(R.string.card_transaction_list_section_reserved_amount, "Espresso House", R.string.card_unbilled_transactions_title, "Pressbyrån",
            R.string.card_transaction_list_section_payment_title, "Inbetalning").map { it as? String ?: standIn.app.getString(it as Int) }
        shownLabel("Inbetalning")
        val titles = screen.views().filter { it.isShown && (it.id == R.id.title || it.id == R.id.group_title) }.map { (it as TextView).text.toString() }
        kotlin.test.assertEquals(rows, titles.filter { it in rows || it == "SJ" || it == "Stadium" })
        fun row(title: String) = generateSequence(shownLabel(title)) { it.parent as? View }.first { it.findViewById<View>(R.id.date) != null }
        fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
        kotlin.test.assertEquals(standIn.app.getString(R.string.account_details_reserved_amount), row("Espresso House").text(R.id.subtitle))
        kotlin.test.assertEquals("Inbetalning" to date(1, "dd MMM"), row("Inbetalning").run { text(R.id.subtitle) to text(R.id.date) })
        kotlin.test.assertEquals(date(2, "dd MMM"), row("Pressbyrån").text(R.id.date))
    }

    /** The details show the last invoice's total; tapped, the invoice lists its purchases and due date. */
    @Test
    fun theLatestInvoiceListsItsPurchases() {
        openCard()
        tap(shown { it.id == R.id.firstBar && it.findViewById<TextView>(R.id.thirdBar).text.filterNot(Char::isWhitespace).contains("1034,50") })
        screen.waitFor { standIn.fragment<CreditCardInvoiceFragment>()?.isResumed == true }
        shownText("Stadium")
        val due = LocalDate.now().withDayOfMonth(1).plusMonths(2).minusDays(1).toString()
        screen.waitFor { due in screen.texts() }
    }

    /** The search lists the card's transactions that hold the typed term or date, with their sum; a term none holds shows the no-results title. */
    @Test
    fun theSearchListsTheMatchingTransactions() {
        openCard()
        standIn.server.bank.cards.cards.single().purchases += Cards.Purchase("K6", LocalDate.now(), "Återbetalning", BigDecimal("-80.00"), kind = "payment")
        tap(shown { it.id == R.id.search_transactions })
        screen.waitFor { standIn.fragment<SearchCreditCardTransactionsFragment>()?.isResumed == true }
        val page = standIn.fragment<SearchCreditCardTransactionsFragment>()!!.requireView()
        fun rows() = screen.views(page).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.filterNot(Char::isWhitespace)?.toString() }
        screen.waitFor { "Återbetalning" in rows() && "Inbetalning" in rows() }
        screen.waitFor { screen.views(page).any { it is SearchView } }
        val field = screen.views(page).filterIsInstance<SearchView>().single()
        field.setQuery("inbet", false)
        screen.waitFor { "Inbetalning" in rows() && "Återbetalning" !in rows() && rows().any { it.startsWith("500,00") } }
        // A full date finds that day's transactions alone.
        field.setQuery(LocalDate.now().minusDays(2).toString(), false)
        screen.waitFor { "Pressbyrån" in rows() && "Inbetalning" !in rows() }
        field.setQuery("Ikea", false)
        screen.waitFor { standIn.app.getString(R.string.transactions_list_search_no_results_title).filterNot(Char::isWhitespace) in rows() && "Inbetalning" !in rows() }
    }

    /** A tapped transaction opens its details: what, how much, its date and booking date. */
    @Test
    fun aTappedTransactionShowsItsDetails() {
        openCard()
        tap(shownText("Pressbyrån"))
        screen.waitFor { standIn.fragment<CardTransactionDetailsFragment>()?.isResumed == true }
        screen.waitFor { screen.texts().any { "215,00" in it.filterNot(Char::isWhitespace) } }
        kotlin.test.assertTrue(screen.texts().containsAll(listOf(date(2, "EEEE dd MMMM yyyy"), date(2, "dd MMM yyyy"))), screen.texts().toString())
    }

    /** The upcoming row counts the reserved upcoming purchase and opens its list. */
    @Test
    fun theUpcomingTransactionsListTheReservedPurchase() {
        openCard()
        tap(shownLabel(standIn.app.getString(R.string.upcoming_transactions)))
        screen.waitFor { standIn.fragment<CreditCardUpcomingTransactionsFragment>()?.isResumed == true }
        shownText("SJ")
    }

    /** Manage cards lists the commands the card service gives by the card's state (a 5 000 limit may be raised); one opens its page on the card web, which covers the services. */
    @Test
    fun manageCardsOpensACommandOfTheCard() {
        openCard()
        tap(shownLabel(standIn.app.getString(R.string.primary_action_manage_cards_title)))
        screen.waitFor { standIn.fragment<CardServicesFragment>()?.isResumed == true }
        tap(shownLabel(standIn.app.getString(R.string.card_services_limit_increase)))
        screen.waitFor { standIn.fragment<CardServiceWebFragment>()?.isResumed == true && standIn.fragment<CardServiceWebFragment>()!!.requireView().isLaidOut }
        kotlin.test.assertTrue(standIn.fragment<CardServiceWebFragment>()!!.requireArguments().getString("url")!!.endsWith("/cbs/limitincrease?card=7001"))
        kotlin.test.assertTrue(screen.covers(standIn.fragment<CardServiceWebFragment>()!!.requireView()))
    }

    /**
     * By a link: a card services link opens the named card's services at the command it names (Wrong PIN: the card's
     * PIN page); the Back key shows the card and its rows, the app staying open, and Back again leaves them.
     */
    @Test
    fun aCardServicesLinkOpensTheNamedCardsCommand() {
        standIn.closeIntro()
        standIn.openLink(CardAction.CardServices.WrongPin("7001"))
        standIn.login()
        screen.waitFor { standIn.fragment<CardServiceWebFragment>()?.isResumed == true }
        kotlin.test.assertTrue(standIn.fragment<CardServiceWebFragment>()!!.requireArguments().getString("url")!!.endsWith("/cbs/viewpin?card=7001"))
        standIn.pressBack()
        screen.waitFor { standIn.fragment<CardServiceWebFragment>() == null }
        shownText("EllaLind5210********1234")
        shownLabel(standIn.app.getString(R.string.card_services_limit_increase))
        kotlin.test.assertFalse(standIn.activity.isFinishing)
        standIn.activity.onBackPressedDispatcher.onBackPressed()
        screen.waitFor { standIn.fragment<CardServicesFragment>() == null }
    }

    /**
     * The card's benefit row opens its open page, with the cashback the stand-in computed: 1 % of the purchases (1 594,50); the lounge access benefit has its row too.
     * The services and the page each cover the screen under them.
     */
    @Test
    fun aBenefitOpensItsPage() {
        openCard()
        tap(shownLabel(standIn.app.getString(R.string.primary_action_manage_cards_title)))
        screen.waitFor { standIn.fragment<CardServicesFragment>()?.isResumed == true }
        shownLabel(standIn.app.getString(R.string.card_services_lounge_key))
        kotlin.test.assertTrue(screen.covers(standIn.fragment<CardServicesFragment>()!!.requireView()))
        tap(shownLabel(standIn.app.getString(R.string.card_services_cashback)))
        screen.waitFor { standIn.fragment<CardServiceOpenPageFragment>()?.isResumed == true }
        shownText("Cashbackearned:15.95SEK")
        // The page's image (none at the stand-in) ends its load before the test does.
        val image = standIn.fragment<CardServiceOpenPageFragment>()!!.requireView().findViewById<View>(R.id.cardOpenPageImage)
        screen.waitFor { (image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as? com.bumptech.glide.request.Request)?.isRunning == false }
        kotlin.test.assertTrue(screen.covers(standIn.fragment<CardServiceOpenPageFragment>()!!.requireView()))
    }

    /** On a card the bank has since closed: its benefit page's 404 shows the error as the app maps it, title and text. */
    @Test
    fun aClosedCardsBenefitShowsTheAppsError() {
        openCard()
        tap(shownLabel(standIn.app.getString(R.string.primary_action_manage_cards_title)))
        screen.waitFor { standIn.fragment<CardServicesFragment>()?.isResumed == true }
        val cashback = shownLabel(standIn.app.getString(R.string.card_services_cashback))
        standIn.server.bank.cards.cards.clear()
        tap(cashback)
        val dialog = { (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it.isShowing } }
        screen.waitFor { dialog() != null }
        kotlin.test.assertEquals(listOf(R.string.error_unknown_error_title, R.string.error_generic_error_message).map(standIn.app::getString),
            listOf(androidx.appcompat.R.id.alertTitle, android.R.id.message).map { dialog()!!.findViewById<TextView>(it)!!.text.toString() })
    }
}
