package se.sollenia.accounts.expenses.mvp

import app.presenter.MvpModel
import se.sollenia.accounts.expenses.repository.ExpensesRepository
import se.sollenia.lib.data.repositories.tink.TinkUiRepository
import support.lazy.LazyRepository

/** The expenses screen's data: the selected period's expenses as ExpensesRepository reads them, and the months' expenses per category that the bar chart sums. */
class ExpensesModel(private val repository: LazyRepository<ExpensesRepository>, private val statisticsRepository: TinkUiRepository) : MvpModel {
    val state get() = repository.get().state

    /** The statistics, loaded on first use. */
    fun statistics() = statisticsRepository.apply { fetchStatistics(false) }.observeErrors()

    suspend fun fetchExpenses(refresh: Boolean) = repository.get().run { fetchExpenses(selectedAccountId.value, refresh) }

    /** The period the expenses were last read for (0: the current one), which the category screens read too. */
    val selectedPeriod get() = repository.get().selectedAccountId.value

    suspend fun fetchPeriod(period: Long) = repository.get().fetchExpenses(period, refresh = true)
}
