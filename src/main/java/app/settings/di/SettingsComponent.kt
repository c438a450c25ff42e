package app.settings.di

import androidx.lifecycle.ViewModelProvider
import app.accounts.di.AccountUseCases
import app.di.AppServices
import app.di.SavingsFactory
import component.TinkComponent
import se.sollenia.core.app.main.BaseApplication

/**
 * The language settings' graph (LanguageSettingsFragment): the settings component that builds the
 * settings' view models (galnera.SettingsComponent), over the same services, the account use cases
 * and the Tink graph. The savings graph the screen hands in is one no settings view model takes.
 */
class SettingsComponent(
    appServices: AppServices,
    accountUseCases: AccountUseCases,
    @Suppress("UNUSED_PARAMETER") savings: SavingsFactory,
    tinkComponent: TinkComponent,
) {
    private val settings = galnera.SettingsComponent(
        appServices, tinkComponent, BaseApplication.getDomainComponent(appServices.getContext()), accountUseCases
    )

    fun viewModelFactory(): ViewModelProvider.Factory = settings.createViewModelFactory()
}
