package se.sollenia.accounts.expenses

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.Formats
import bankserver.Bank
import bankserver.StandInApp
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.sollenia.accounts.expenses.details.ExpensesTransactionFragment
import se.sollenia.core.app.tink.TinkCategorizerFragment
import se.sollenia.support.Screen
import se.sollenia.ungdom.R
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.YearMonth

/** The expenses jobs through the app from its start, against the bank's stand-in, in the start's window (the list scrolls under the bar chart). */
@RunWith(RobolectricTestRunner::class)
class ExpensesStandInTest {

    @get:Rule
    val crashes = StandInApp.Crashes()

    private val standIn = StandInApp()
    private val screen = Screen(standIn)

    /** Logs in and taps the accounts tab's expenses segment. */
    private fun openExpenses() {
        standIn.closeIntro()
        standIn.login()
        val segment = standIn.app.getString(R.string.accounts_expenses_segment_title)
        generateSequence(screen.waitForView { it is TextView && it.text.toString() == segment }) { it.parent as? View }.first { it.isClickable }.performClick()
    }

    /**
     * Books two food purchases and a train ticket two months back (older than every seeded transaction),
     * logs in, opens the expenses segment and taps that month's tab (the fourth of six, this month last).
     */
    private fun openTwoMonthsBack() {
        val day = LocalDate.now().minusMonths(2).withDayOfMonth(10)
        val bank = standIn.server.bank
        listOf(Triple("T90", "Pressbyrån", "-45.00") to "expenses:food", Triple("T91", "Hemköp", "-55.00") to "expenses:food",
            Triple("T92", "Pendeltåg", "-300.00") to "expenses:transport").forEach { (t, category) ->
            bank.accounts[0].transactions += Bank.Transaction(t.first, day, t.second, BigDecimal(t.third))
            bank.accountsState.categoryOf[t.first] = bank.accountsState.categories.first { it.code == category }.id
        }
        openExpenses()
        val tabs = screen.waitForView { it.id == R.id.expensesTabs } as TabLayout
        screen.waitFor { tabs.tabCount == 6 }
        tabs.getTabAt(3)!!.view.performClick()
    }

    /**
     * A month's tab lists the stand-in's booked expenses of that month by category, each with its sum; the bar chart
     * gives each tab's month a bar as high as its expenses' share of the largest month's, and the average of the six before this one.
     */
    @Test
    fun aMonthsExpensesAreSummedByCategory() {
        openTwoMonthsBack()
        val food = standIn.app.getString(R.string.tink_category_name_expenses_food)
        val transport = standIn.app.getString(R.string.tink_category_name_expenses_transport)
        screen.waitFor { screen.texts().containsAll(listOf(food, Formats.formatDecimal(BigDecimal("100.00"), 2, 2), transport, Formats.formatDecimal(BigDecimal("300.00"), 2, 2))) }
        val state = standIn.server.bank.accountsState
        val expenses = standIn.server.bank.accounts[0].transactions.filter { t -> t.booked && state.categories.any { it.id == state.categoryOf[t.id] && it.code.startsWith("expenses:") } }
        fun total(back: Long) = expenses.filter { YearMonth.from(it.date) == YearMonth.now().minusMonths(back) }.fold(BigDecimal.ZERO) { sum, t -> sum + t.amount }
        val totals = (5L downTo 0L).map(::total)
        val average = Formats.getInstance().formatAmount((1L..6L).fold(BigDecimal.ZERO) { sum, back -> sum + total(back) }.divide(BigDecimal(6), 2, RoundingMode.HALF_UP))
        val widget = standIn.fragment<ExpensesFragment>()!!.requireView().findViewById<ExpensesWidget>(R.id.widget)
        fun bar(tab: Int) = 1 - (widget.tabLayout.getTabAt(tab)!!.customView!!.findViewById<View>(R.id.percent).layoutParams as ConstraintLayout.LayoutParams).guidePercent
        assertEquals(BigDecimal("-400.00"), totals[3])
        screen.waitFor { widget.findViewById<TextView>(R.id.expensesAverage).text.toString() == average && bar(3) > 0f }
        (0..5).forEach { tab -> assertEquals(totals[tab].abs().divide(totals.maxOf { it.abs() }, 4, RoundingMode.HALF_UP).toFloat(), bar(tab), 0.001f) }
    }

    /** A month with no expenses (the first tab's, older than every booked one) says so for every category. */
    @Test
    fun aMonthWithNoExpensesSaysSo() {
        openExpenses()
        val tabs = screen.waitForView { it.id == R.id.expensesTabs } as TabLayout
        screen.waitFor { tabs.tabCount == 6 }
        tabs.getTabAt(0)!!.view.performClick()
        screen.waitFor { "You have no expenses in all categories yet." in screen.texts() }
    }

    /** A category opens its transactions of the month, and a transaction its details; each covers the screen under it. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun anExpenseOpensWithItsDetails() {
        openTwoMonthsBack()
        screen.click(standIn.app.getString(R.string.tink_category_name_expenses_food))
        screen.click("Pressbyrån")
        screen.waitFor { standIn.fragment<ExpensesTransactionFragment>()?.view?.findViewById<TextView>(R.id.message)?.text?.toString() == "Pressbyrån" }
        val details = standIn.fragment<ExpensesTransactionFragment>()!!.requireView()
        screen.waitFor { details.isLaidOut }
        assertTrue(screen.covers(details))
        assertTrue(screen.covers(standIn.fragments(standIn.activity.supportFragmentManager).filterIsInstance<ExpensesFragment>().last().requireView()))
    }

    /** The categorizer that an expense's icon opens shows its amount and is left by the Back key with no category picked, for the expenses under it. */
    @Test
    fun theCategorizerOfAnExpenseIsLeftByBackWithNoCategoryPicked() {
        openTwoMonthsBack()
        screen.click(standIn.app.getString(R.string.tink_category_name_expenses_food))
        val row = screen.waitForView { it is TextView && it.text.toString() == "Pressbyrån" }.parent as ViewGroup
        (0 until row.childCount).map(row::getChildAt).first { it is ImageView && it.hasOnClickListeners() }.performClick()
        screen.waitFor { standIn.fragment<TinkCategorizerFragment>()?.view?.isShown == true }
        assertEquals(Formats.getInstance().formatAmount(BigDecimal("-45.00")), standIn.fragment<TinkCategorizerFragment>()!!.requireView().findViewById<TextView>(R.id.amount).text.toString())
        standIn.pressBack()
        screen.waitFor { standIn.fragment<TinkCategorizerFragment>() == null && "Pressbyrån" in screen.texts() }
    }

    /** With personal finance management off for the customer at the aggregator, the segment shows its error and asks for no expenses. */
    @Test
    fun withoutPersonalFinanceManagementTheSegmentShowsItsError() {
        standIn.server.bank.savings.pfmUsers.clear()
        openExpenses()
        screen.waitFor { standIn.app.getString(R.string.accounts_expenses_error_title) in screen.texts() }
        assertTrue(standIn.server.requests.none { "IdentifiedAPIUri/search" in it })
    }
}
