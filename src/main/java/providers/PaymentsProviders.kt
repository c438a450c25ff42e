/*
 * Each class adapts one source into an inject.Provider. It keeps the AppComponent,
 * SebAppDependencies, AccountUseCases, SigningUseCases or AppGraph it is built with, and asks that
 * source again on each get(), holding no value of its own between calls. The last two classes
 * instead build a new object over the SessionSource that their session provider yields at that
 * moment. PendingCardTransactionsUseCasesProvider yields a SessionSource, so it can be built first
 * and passed to those two factories' create calls.
 */
package providers

import analytics.SessionSource
import android.content.Context
import app.accountformat.FeatureController
import app.accounts.di.AccountUseCases
import app.core.BackendProvider
import app.di.AppComponent
import appdi.AppGraph
import features.FeatureFlags
import inject.Provider
import se.sollenia.accounts.payments.repository.PaymentsRepository
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.main.SebAppDependencies
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.lib.domain.accounts.ClearFutureEventsUseCase
import se.sollenia.lib.domain.accounts.GetAllFutureEventsUseCase
import se.sollenia.lib.domain.accounts.GetP27AccountsUseCase
import se.sollenia.lib.domain.payments.signing.PollSigningUseCase
import se.sollenia.lib.domain.payments.signing.SignPrivatePaymentsUseCase
import signing.SigningUseCases
import support.lazy.LazyRepository
import usecase.RemoveInfoMessagesUseCase

/*
 * The providers the private payments screen wires its presenters from, under the screen's names;
 * each gives what the factory it is handed to takes at that place, from the component it is given.
 */

class AccountsRepositoryProvider(private val component: AppComponent) : Provider<Context> {
    /**
     * The value given is the component's Context, read again on every get(), whatever the
     * repository-like class name.
     */
    override fun get(): Context = component.getContext()
}

class RefreshControllerProvider(private val component: AppComponent) : Provider<SebPreferences> {
    override fun get(): SebPreferences = component.getSebPreferences()
}

class AccountGrantStoreProvider(private val component: AppComponent) : Provider<EngineeringPreferences> {
    override fun get(): EngineeringPreferences = component.getEngineeringPreferences()
}

class AccountDetailsUseCasesProvider(private val component: AppComponent) : Provider<BackendProvider> {
    /**
     * The BackendProvider handed out is whatever the component's getCustomerChatService() returns
     * at that call.
     */
    override fun get(): BackendProvider = component.getCustomerChatService()
}

class SebAppDependenciesProvider(private val dependencies: SebAppDependencies) : Provider<LazyRepository<PaymentsRepository>> {
    /**
     * The cast is unchecked because of erasure: it passes for any LazyRepository, and a repository
     * of another type only fails where its value is later used as a PaymentsRepository.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): LazyRepository<PaymentsRepository> = dependencies.getQuaternaryRepository() as LazyRepository<PaymentsRepository>
}

/**
 * This provider and the two below each forward one getter of the AccountUseCases they were built
 * with, so they give whatever that object returns on each call.
 */
class ListUseCasesProvider(private val useCases: AccountUseCases) : Provider<GetAllFutureEventsUseCase> {
    override fun get(): GetAllFutureEventsUseCase = useCases.getAllFutureEventsUseCase()
}

class SecuritiesUseCasesProvider(private val useCases: AccountUseCases) : Provider<GetP27AccountsUseCase> {
    override fun get(): GetP27AccountsUseCase = useCases.getP27AccountsUseCase()
}

class AccountInfoStoreProvider(private val useCases: AccountUseCases) : Provider<ClearFutureEventsUseCase> {
    override fun get(): ClearFutureEventsUseCase = useCases.getClearFutureEventsUseCase()
}

class AppGraphProvider(private val graph: AppGraph) : Provider<AppGraph> {
    /**
     * Returns the very graph passed to the constructor on every call, so everyone taking this
     * provider shares that one instance.
     */
    override fun get(): AppGraph = graph
}

class AgeRestrictionStoreProvider(private val useCases: SigningUseCases) : Provider<PollSigningUseCase> {
    override fun get(): PollSigningUseCase = useCases.getPollSigningUseCase()
}

/**
 * The SignPrivatePaymentsUseCase given comes from getSigningUseCase() of the SigningUseCases this
 * provider holds.
 */
class SessionRefreshProvider(private val useCases: SigningUseCases) : Provider<SignPrivatePaymentsUseCase> {
    override fun get(): SignPrivatePaymentsUseCase = useCases.getSigningUseCase()
}

/** The build's feature switches: the graph's EnvironmentInfo, the FeatureController that stands. */
class ContractsUseCasesProvider(private val component: AppComponent) : Provider<FeatureController> {
    override fun get(): FeatureController = component.getEnvironmentInfo()
}

class PendingCardTransactionsUseCasesProvider(private val component: AppComponent) : Provider<SessionSource> {
    /**
     * Goes through the component's sessionRepositoryProvider rather than a plain getter, so each
     * get() asks that provider again.
     */
    override fun get(): SessionSource = component.sessionRepositoryProvider.get()
}

/** The session's info messages over the session repository. */
class PendingCardTransactionsPresenterFactory(private val session: Provider<SessionSource>) : Provider<FeatureFlags> {
    /**
     * Builds a new FeatureFlags on each call over the session the given provider yields then, so
     * two calls give two FeatureFlags objects.
     */
    override fun get(): FeatureFlags = FeatureFlags(session.get())

    companion object {
        // Same as calling the constructor; it gives a factory-style entry point that takes only
        // the session provider.
        fun create(session: Provider<SessionSource>) = PendingCardTransactionsPresenterFactory(session)
    }
}

/** The removal of the session's info messages the payments overview dismisses. */
class TransactionDetailsPresenterFactory(private val session: Provider<SessionSource>) : Provider<RemoveInfoMessagesUseCase> {
    /**
     * Likewise a new RemoveInfoMessagesUseCase per get(), each over the session read at that call.
     */
    override fun get(): RemoveInfoMessagesUseCase = RemoveInfoMessagesUseCase(session.get())

    companion object {
        fun create(session: Provider<SessionSource>) = TransactionDetailsPresenterFactory(session)
    }
}
