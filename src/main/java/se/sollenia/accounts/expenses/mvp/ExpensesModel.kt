package se.sollenia.accounts.expenses.mvp

import app.presenter.MvpModel
import se.sollenia.accounts.expenses.repository.ExpensesRepository
import support.lazy.LazyRepository

/** The expenses screen's data: the selected account's expenses as ExpensesRepository reads them. */
class ExpensesModel(private val repository: LazyRepository<ExpensesRepository>) : MvpModel {
    val state get() = repository.get().state

    suspend fun fetchExpenses(refresh: Boolean) = repository.get().run { fetchExpenses(selectedAccountId.value, refresh) }
}
