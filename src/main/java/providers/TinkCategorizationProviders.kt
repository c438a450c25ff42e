/*
 * Six providers supply the categorization view model's use cases from three kinds of source. The
 * first two forward a getter of a DomainComponent, and the two internal ones a getter of
 * AccountUseCases. The last two take no source and construct their use case directly. None holds a
 * value between calls, so each get() asks its source again or builds anew.
 */
package providers

import app.accounts.di.AccountUseCases
import inject.Provider
import domain.DomainComponent
import se.sollenia.lib.domain.accounts.FindAccountTransactionUseCase
import se.sollenia.lib.domain.accounts.FindExternalAccountTransactionUseCase
import se.sollenia.lib.domain.tink.CategorizeTinkTransactionsUseCase
import se.sollenia.lib.domain.tink.GetTinkCategoriesUseCase
import se.sollenia.lib.domain.tink.TinkMetaUseCase
import se.sollenia.lib.domain.tink.TinkPreferencesUseCase

/* The use cases the categorization screen's view model is built from (TinkCategorizationProviders), from the graph. */

class GetTinkCategoriesUseCaseProvider(private val component: DomainComponent) : Provider<GetTinkCategoriesUseCase> {
    override fun get(): GetTinkCategoriesUseCase = component.getTinkCategoriesUseCase()
}

class CategorizeTinkTransactionsUseCaseProvider(private val component: DomainComponent) : Provider<CategorizeTinkTransactionsUseCase> {
    override fun get(): CategorizeTinkTransactionsUseCase = component.getCategorizeTinkTransactionsUseCase()
}

/**
 * Internal, so only code inside this module can build or take this provider and the next one.
 */
internal class FindAccountTransactionUseCaseProvider(private val useCases: AccountUseCases) : Provider<FindAccountTransactionUseCase> {
    override fun get(): FindAccountTransactionUseCase = useCases.getFindAccountTransactionUseCase()
}

internal class FindExternalAccountTransactionUseCaseProvider(private val useCases: AccountUseCases) : Provider<FindExternalAccountTransactionUseCase> {
    override fun get(): FindExternalAccountTransactionUseCase = useCases.getFindExternalAccountTransactionUseCase()
}

/**
 * Needs no constructor argument because TinkPreferencesUseCase is built with none; every get()
 * returns a fresh instance.
 */
class TinkPreferencesUseCaseProvider : Provider<TinkPreferencesUseCase> {
    override fun get(): TinkPreferencesUseCase = TinkPreferencesUseCase()
}

/**
 * Same pattern as above: a new TinkMetaUseCase on each call, with nothing shared between them.
 */
class TinkMetaUseCaseProvider : Provider<TinkMetaUseCase> {
    override fun get(): TinkMetaUseCase = TinkMetaUseCase()
}
