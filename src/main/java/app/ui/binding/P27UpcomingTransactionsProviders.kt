package app.ui.binding

import inject.Provider
import se.sollenia.core.app.main.ErrorMessageMapper
import se.sollenia.lib.domain.accounts.AccountsInteractor
import se.sollenia.lib.domain.accounts.GetAllFutureEventsForAccountUseCase
import se.sollenia.lib.domain.accounts.GetAllFutureEventsUseCase
import se.sollenia.lib.domain.accounts.GetP27AccountsUseCase
import se.sollenia.lib.domain.accounts.GetTinkifiedAccountUseCase

/**
 * The providers of the P27 upcoming transactions list, under the names the list fragment hands
 * them in by, each typed by what the view model factory reads from it.
 */
internal class P27UpcomingTransactionsProviders(
    accountLimitsProvider: Provider<GetTinkifiedAccountUseCase>,
    accountSettingsProvider: Provider<GetAllFutureEventsUseCase>,
    accountHoldersProvider: Provider<GetAllFutureEventsForAccountUseCase>,
    accountInsightsProvider: Provider<GetP27AccountsUseCase>,
    accountDetailsModelFactory: Provider<AccountsInteractor>,
    appServicesFeatureProvider: Provider<ErrorMessageMapper>,
) {
    @JvmField val tinkifiedAccountProvider = accountLimitsProvider
    @JvmField val futureEventsProvider = accountSettingsProvider
    @JvmField val futureEventsForAccountProvider = accountHoldersProvider
    @JvmField val p27AccountsProvider = accountInsightsProvider
    @JvmField val accountsInteractorProvider = accountDetailsModelFactory
    @JvmField val errorMessageMapperProvider = appServicesFeatureProvider
}
