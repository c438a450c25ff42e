package app.ui.binding

import app.di.AppComponent
import app.di.SavingsFactory
import app.prefs.SavingsPrefs
import inject.Provider
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.lib.domain.savings.RefreshSavingsAccountsUseCase
import se.sollenia.lib.domain.savings.SavingsRepository
import support.lazy.LazyRepository
import se.sollenia.savings.overview.repository.SavingsRepository as OverviewSavingsRepository

/*
 * The providers the ISK details screen wires its model and presenter from, under the screen's
 * names; each gives what the factory it is handed to takes at that place (SendModelFactory's ISK
 * model, AllTransactionsFactory's ISK presenter). The savings ones read the session's savings graph.
 */

class SavingsSettingsUseCaseFactory(private val savings: SavingsFactory) : Provider<SavingsRepository> {
    override fun get() = SavingsRepository(savings.appComponent.savingsStateRepository.get())
}

class SavingsDetailsProviderFactory(
    private val repository: Provider<LazyRepository<OverviewSavingsRepository>>,
) : Provider<LazyRepository<OverviewSavingsRepository>> {
    override fun get(): LazyRepository<OverviewSavingsRepository> = repository.get()
}

class UserValidatorFactory(private val savings: SavingsFactory) : Provider<RefreshSavingsAccountsUseCase> {
    override fun get(): RefreshSavingsAccountsUseCase = savings.createSavingsTermsUseCase()
}

class AccountDataFactory(private val component: AppComponent) : Provider<EngineeringPreferences> {
    override fun get(): EngineeringPreferences = component.getEngineeringPreferences()
}

class TradingDataFactory(private val component: AppComponent) : Provider<SavingsPrefs> {
    override fun get(): SavingsPrefs = component.getSavingsPrefs()
}
