package of

import app.accounts.di.AccountUseCases
import app.di.AppComponentImpl
import app.di.AppServices
import appdi.AppGraph
import inject.Provider
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.ErrorMessageMapper
import se.sollenia.lib.domain.accounts.AccountsInteractor
import se.sollenia.lib.domain.accounts.GetAllFutureEventsForAccountUseCase
import se.sollenia.lib.domain.accounts.GetAllFutureEventsUseCase
import se.sollenia.lib.domain.accounts.GetP27AccountsUseCase
import se.sollenia.lib.domain.accounts.GetTinkifiedAccountUseCase

/*
 * The providers the P27 upcoming transactions list wires its view model from, under the names the
 * list fragment calls them by; each gives what UpcomingTransactionsViewModelFactory reads at the
 * place the fragment hands it in, from the component it is given.
 */

internal class AccountLimitsProvider(private val useCases: AccountUseCases) : Provider<GetTinkifiedAccountUseCase> {
    override fun get(): GetTinkifiedAccountUseCase = useCases.getTinkifiedAccountUseCase()
}

class AccountSettingsProvider(private val useCases: AccountUseCases) : Provider<GetAllFutureEventsUseCase> {
    override fun get(): GetAllFutureEventsUseCase = useCases.getAllFutureEventsUseCase()
}

class AccountHoldersProvider(private val useCases: AccountUseCases) : Provider<GetAllFutureEventsForAccountUseCase> {
    override fun get(): GetAllFutureEventsForAccountUseCase = useCases.getAllFutureEventsForAccountUseCase()
}

class AccountInsightsProvider(private val useCases: AccountUseCases) : Provider<GetP27AccountsUseCase> {
    override fun get(): GetP27AccountsUseCase = useCases.getP27AccountsUseCase()
}

class AppServicesProvider(private val services: AppServices) : Provider<AppServices> {
    override fun get(): AppServices = services
}

class AppComponentProvider(private val graph: AppGraph) : Provider<AppGraph> {
    override fun get(): AppGraph = graph
}

/** The screen's error texts: the app graph's main navigator. */
class AppServicesFeatureProvider(private val services: AppServices) : Provider<ErrorMessageMapper> {
    override fun get(): ErrorMessageMapper = services.getMainNavigator()
}

/** The upcoming event removal, over the future events network of the session's graph. */
class AccountDetailsModelFactory(
    private val services: Provider<AppServices>,
    @Suppress("UNUSED_PARAMETER") graph: Provider<AppGraph>,
) : Provider<AccountsInteractor> {
    override fun get(): AccountsInteractor = AccountsInteractor(
        (BaseApplication.sessionComponent(services.get().getContext()) as AppComponentImpl).futureEventsNetwork.get()
    )
}
