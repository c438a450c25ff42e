package se.sollenia.accounts.expenses.mvp

import inject.Provider
import se.sollenia.accounts.expenses.repository.ExpensesRepository
import se.sollenia.lib.data.repositories.tink.TinkUiRepository
import support.lazy.LazyRepository

/**
 * Builds the ExpensesModel from the expenses repository and the statistics repository, the first two of
 * the providers ExpensesComponent hands in; the model reads nothing from the others.
 */
class ExpensesFactory(private val repositoryProvider: Provider<*>, private val statisticsProvider: Provider<*>, @Suppress("unused") vararg others: Provider<*>) : Provider<ExpensesModel> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): ExpensesModel = ExpensesModel(repositoryProvider.get() as LazyRepository<ExpensesRepository>, statisticsProvider.get() as TinkUiRepository)
}
