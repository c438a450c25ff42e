package nm

import app.accounts.di.AccountUseCases
import app.core.BackendProvider
import app.di.AppServices
import app.util.BankHolidayCalendar
import inject.Provider
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.lib.domain.accounts.GetAccountsAndCardsUseCase
import se.sollenia.model.mas.adapter.MasAdapter

/*
 * The quick transfer screen's providers, each built over a component and asking it again on every
 * get(), for the factories QuickTransferFragment hands them to.
 */

/** The transaction details factory's first provider, which its quick transfer case does not read. */
class AccountFactory(private val component: AppServices) : Provider<MasAdapter> {
    override fun get(): MasAdapter = component.masAdapter
}

class AdvisoryFactory(private val component: AppServices) : Provider<BankHolidayCalendar> {
    override fun get(): BankHolidayCalendar = component.pushNotificationService
}

internal class AnalyticsFactory(private val component: AccountUseCases) : Provider<GetAccountsAndCardsUseCase> {
    override fun get(): GetAccountsAndCardsUseCase = component.accountsAndCardsUseCase
}

class ChatFactory(private val component: AppServices) : Provider<MasAdapter> {
    override fun get(): MasAdapter = component.masAdapter
}

class PersonalisedFactory(private val component: AppServices) : Provider<SebPreferences> {
    override fun get(): SebPreferences = component.sebPreferences
}

class TrackingFactory(private val component: AppServices) : Provider<BackendProvider> {
    override fun get(): BackendProvider = component.customerChatService
}
