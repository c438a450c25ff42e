package se.sollenia.accounts.expenses.mvp

import inject.Provider
import se.sollenia.accounts.expenses.repository.ExpensesRepository
import support.lazy.LazyRepository

/**
 * Builds the ExpensesModel from the expenses repository, the first of the providers ExpensesComponent
 * hands in; the model reads nothing from the others.
 */
class ExpensesFactory(private val repositoryProvider: Provider<*>, @Suppress("unused") vararg others: Provider<*>) : Provider<ExpensesModel> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): ExpensesModel = ExpensesModel(repositoryProvider.get() as LazyRepository<ExpensesRepository>)
}
