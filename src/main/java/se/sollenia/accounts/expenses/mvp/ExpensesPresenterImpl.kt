/*
 * Two collectors run in the presenter's started scope. The statistics stream draws the bar chart
 * and keeps the last result, and the model's state stream drives the loading, error and list
 * states, redrawing the tabs and chart on each success. onStarted then starts the first read.
 * Later reads come from a user reload or a new tab, and each only asks the model to fetch, so
 * results arrive through the state stream.
 */
package se.sollenia.accounts.expenses.mvp

import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import app.util.Formats
import expenses.CategoryExpenses
import expenses.list.ExpensesAdapter.Item
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import repository.AccountDetailsRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.lib.domain.model.tink.TinkExpenses
import se.sollenia.lib.domain.model.tink.TinkStatistics
import se.sollenia.lib.domain.model.tink.TinkTransaction
import se.sollenia.model.mas.api.tink.TinkPeriod

/**
 * The expenses of the selected period (a tab each for this month and the five before it): for all
 * categories a header and one row per expense category, the largest first; for one category a header
 * and its transactions. The sums are the transactions'.
 */
class ExpensesPresenterImpl(
    model: ExpensesModel,
    @Suppress("unused") private val accountDetailsRepository: AccountDetailsRepository,
) : MvpPresenter<ExpensesView, ExpensesModel>(model), ExpensesPresenter {

    override var isLoading: Boolean = false

    private var category: TinkCategory? = null

    /** The tabs' periods, oldest first: the 15th of each of the five months before this one, then 0, the current period. */
    private val periods = (5 downTo 1).map { back ->
        Calendar.getInstance().apply { add(Calendar.MONTH, -back); set(Calendar.DAY_OF_MONTH, 15); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
    } + 0L

    /**
     * Reopens the tab of the period the model last read; a period not among the tabs falls back to
     * the last tab, 0.
     */
    private var selectedTab = periods.indexOf(model.selectedPeriod).takeIf { it >= 0 } ?: periods.lastIndex

    /** The last statistics loaded, shown again once the tabs stand. */
    private var statistics: TinkStatistics? = null

    override fun setCategory(category: TinkCategory?) {
        // Only stored here; items() reads it on each Success, so it must be set before the first
        // state arrives to shape the first list.
        this.category = category
    }

    override fun onStarted() {
        PresenterScopes.getStartedScope(this).launch {
            // Only successes are handled: the chart is drawn at once, and the data is kept so each
            // later list success can redraw it.
            model.statistics().collect { result -> if (result is Result.Success) showWidget(result.data.also { statistics = it }) }
        }
        PresenterScopes.getStartedScope(this).launch {
            model.state.collect { result ->
                when (result) {
                    is Result.Loading -> if (isLoading) view.showHeaderLoading() else view.showLoading()
                    is Result.Error -> {
                        // Clearing the flag here means the next Loading shows the full loading
                        // state, not the header spinner.
                        isLoading = false
                        view.hideLoading()
                        view.showError()
                    }
                    is Result.Success -> {
                        isLoading = false
                        view.hideLoading()
                        view.hideErrorCard()
                        view.showExpensesCard()
                        // Labels are month abbreviations in the device locale; period 0 formats
                        // today's date, so its label is this month.
                        view.setTabs(selectedTab, ArrayList(periods.map { SimpleDateFormat("MMM", Locale.getDefault()).format(if (it == 0L) Date() else Date(it)) }))
                        // setTabs just rebuilt the tabs, so the chart is redrawn from the last
                        // statistics, if any have arrived.
                        statistics?.let(::showWidget)
                        view.setAdapterItems(items(result.data))
                    }
                    else -> Unit
                }
            }
        }
        // The first read passes refresh = false; only a user reload passes true.
        loadExpenses(retrieveHeadersOnly = false)
    }

    /** [retrieveHeadersOnly] is the user's reload, which reads the expenses anew. */
    override fun loadExpenses(retrieveHeadersOnly: Boolean) {
        // Only starts the fetch; the result reaches the view through the state collector in
        // onStarted.
        PresenterScopes.getStartedScope(this).launch { model.fetchExpenses(refresh = retrieveHeadersOnly) }
    }

    override fun onTabSelected(position: Int) {
        // Reselecting the shown tab fetches nothing.
        if (position == selectedTab) return
        selectedTab = position
        // Fetches the tab's period with refresh = true; for the last tab that period is 0.
        PresenterScopes.getStartedScope(this).launch { model.fetchPeriod(periods[position]) }
    }

    override fun onChangeBrandClicked() {}

    override fun onUpdateProvidersClicked() {
        view.openUpdateProviders()
    }

    /** The bar chart: each tab's month the total of its expenses in all categories; the average that of the six months before this one. */
    private fun showWidget(statistics: TinkStatistics) {
        // Sums one month over all categories, with a missing month counting as zero. For example,
        // groceries {m: 120.0} and rent {} give 120 for m.
        fun total(month: String) = statistics.expenses.values.fold(BigDecimal.ZERO) { sum, byMonth -> sum + BigDecimal.valueOf(byMonth[month] ?: 0.0) }
        // The first six month keys, one per tab, are reversed into the tabs' order.
        val months = statistics.months.take(periods.size).reversed()
        val amounts = ArrayList(months.map(::total))
        // The divisor is at least 1, so no recent months gives 0.00 rather than a division by
        // zero. For example, totals 300 and 200 give 250.00.
        val average = statistics.recentMonths.map(::total).fold(BigDecimal.ZERO, BigDecimal::add).divide(BigDecimal(statistics.recentMonths.size.coerceAtLeast(1)), 2, RoundingMode.HALF_UP)
        // The bar scale is the amount largest in absolute value, or 0 when there are none; each
        // label is a month key's first four characters.
        view.updateWidgetData(average, amounts.maxByOrNull { it.abs() } ?: BigDecimal.ZERO, amounts, ArrayList(months.map { it.take(4) }), false)
    }

    private fun items(expenses: TinkExpenses): List<Item> =
        items(expenses.transactions, expenses.category.category, expenses.period?.run { TinkPeriod(start, end, name, resolution, clean) })

    private fun items(all: List<TinkTransaction>, topCategory: TinkCategory, period: TinkPeriod?): List<Item> {
        val selected = category
        // With no category picked, keeps transactions whose code starts with the top category's
        // code; with one picked, keeps only those with its exact id.
        val transactions = all.filter { if (selected == null) it.category?.code.orEmpty().startsWith(topCategory.code) else it.category?.id == selected.id }
        // No match gives a single empty-state row for the picked category, or the top one if none
        // is picked.
        if (transactions.isEmpty()) return listOf(Item.ExpensesEmptyState(selected ?: topCategory))
        val header = Item.ExpensesHeader(period, Formats.getInstance().formatAmount(transactions.sum()), false)
        return listOf(header) + if (selected != null) {
            transactions.map { Item.ExpenseTransaction(it) }
        } else {
            // Uncategorized transactions count in the header total but in no row. Rows sort by
            // absolute sum, so −500 comes before 200.
            transactions.filter { it.category != null }.groupBy { it.category!! }
                .map { (category, inCategory) -> CategoryExpenses(category, inCategory, inCategory.sum()) }
                .sortedByDescending { it.sum.abs() }
                .map { Item.ExpenseCategory(it) }
        }
    }

    /**
     * Starts from zero, so an empty list sums to 0.
     */
    private fun List<TinkTransaction>.sum(): BigDecimal = fold(BigDecimal.ZERO) { sum, transaction -> sum + transaction.amount }
}
