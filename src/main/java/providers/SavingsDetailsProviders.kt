package providers

import app.di.AppComponent
import app.di.AppComponentImpl
import app.prefs.SavingsPrefs
import inject.Provider
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.lib.data.repositories.mas.savings.SavingsAccountRepository
import se.sollenia.lib.domain.savings.GetSavingsDetailsUseCase
import se.sollenia.lib.domain.savings.GetSavingsTransactionsUseCase
import se.sollenia.lib.domain.savings.RefreshSavingsAccountsUseCase
import se.sollenia.lib.domain.savings.SavingsRepository

/*
 * The providers the savings details screen wires its model and presenter from, under the screen's
 * names; each gives what the factory it is handed to takes at that place (the savings branch of
 * P27AccountsOverviewPresenterFactory builds the model, OnboardingPresenterFactory's default the
 * presenter). The savings repositories come from the session's graph.
 */

private fun AppComponent.session(): AppComponentImpl = BaseApplication.sessionComponent(getContext()) as AppComponentImpl

class DispatcherProvider(private val component: AppComponent) : Provider<EngineeringPreferences> {
    override fun get(): EngineeringPreferences = component.getEngineeringPreferences()
}

class ResourcesProvider(private val component: AppComponent) : Provider<SavingsPrefs> {
    override fun get(): SavingsPrefs = component.getSavingsPrefs()
}

class SavingsServiceProvider(private val component: AppComponent) : Provider<RefreshSavingsAccountsUseCase> {
    override fun get() = RefreshSavingsAccountsUseCase(component.session().savingsStateRepository.get())
}

class PerformanceServiceProvider(private val component: AppComponent) : Provider<SavingsRepository> {
    override fun get() = SavingsRepository(component.session().savingsStateRepository.get())
}

class PaymentsServiceProvider(private val component: AppComponent) : Provider<SavingsAccountRepository> {
    override fun get(): SavingsAccountRepository = component.session().savingsAccountRepository.get()
}

class HoldingsServiceProvider(private val component: AppComponent) : Provider<GetSavingsDetailsUseCase> {
    override fun get() = GetSavingsDetailsUseCase(component.session().savingsStateRepository.get())
}

class OrdersServiceProvider(private val component: AppComponent) : Provider<GetSavingsTransactionsUseCase> {
    override fun get() = GetSavingsTransactionsUseCase(component.session().savingsAccountRepository.get())
}
