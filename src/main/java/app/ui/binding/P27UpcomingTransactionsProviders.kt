package app.ui.binding

import inject.Provider

/**
 * The providers of the P27 upcoming transactions list, under the names the list fragment hands
 * them in by; the view model factory reads them, in the same order, by what they give.
 */
class P27UpcomingTransactionsProviders(
    accountLimitsProvider: Provider<*>,
    accountSettingsProvider: Provider<*>,
    accountHoldersProvider: Provider<*>,
    accountInsightsProvider: Provider<*>,
    accountDetailsModelFactory: Provider<*>,
    appServicesFeatureProvider: Provider<*>,
) {
    @JvmField val tinkifiedAccountProvider = accountLimitsProvider
    @JvmField val futureEventsProvider = accountSettingsProvider
    @JvmField val futureEventsForAccountProvider = accountHoldersProvider
    @JvmField val p27AccountsProvider = accountInsightsProvider
    @JvmField val accountsInteractorProvider = accountDetailsModelFactory
    @JvmField val errorMessageMapperProvider = appServicesFeatureProvider
}
