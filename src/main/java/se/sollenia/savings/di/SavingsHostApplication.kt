package se.sollenia.savings.di

import app.di.SavingsFactory
import inject.Provider
import se.sollenia.savings.overview.repository.SavingsRepository
import support.lazy.LazyRepository

/**
 * The application as the savings screens reach it (`requireActivity().application as
 * SavingsHostApplication`): the session's savings graph that their presenters are built from, and
 * the savings repository that the ISK details screen reads through its lazy holder.
 */
interface SavingsHostApplication {
    fun savingsComponent(): SavingsFactory

    fun sortTypeRepository(): Provider<LazyRepository<SavingsRepository>>
}
