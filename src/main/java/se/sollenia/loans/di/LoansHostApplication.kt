package se.sollenia.loans.di

import app.di.SavingsFactory
import content.ContentComponent
import content.ContentHost
import inject.Provider
import se.sollenia.loans.overview.repository.LoansRepository
import se.sollenia.savings.di.SavingsHostApplication
import support.lazy.LazyRepository

/**
 * The application as the loans screens reach it (`requireActivity().application as
 * LoansHostApplication`): the session graph that builds the loans use cases (the savings graph,
 * which makes them), the loans repository's lazy holder, and the content component.
 */
interface LoansHostApplication : SavingsHostApplication, ContentHost {
    fun loansComponent(): SavingsFactory = savingsComponent()

    fun getSebRepositoryProvider(): Provider<LazyRepository<LoansRepository>>

    /** The private loan screen reads the loans repository through this host. */
    fun hostComponent(): LoansHostApplication = this

    fun loansRepository(): LazyRepository<LoansRepository> = getSebRepositoryProvider().get()

    val repositoryProvider: ContentComponent get() = createLoginComponent()
}
