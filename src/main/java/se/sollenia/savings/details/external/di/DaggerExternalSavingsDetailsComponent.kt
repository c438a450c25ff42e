package se.sollenia.savings.details.external.di

import app.di.AppComponent
import app.di.AppServices
import app.di.SavingsFactory
import app.di2.InstanceProvider
import domain.DomainComponent
import se.sollenia.accounts.details.account.mvp.alltransactions.AllTransactionsFactory
import se.sollenia.accounts.info.mvp.ProviderFactory
import se.sollenia.core.app.aggregation.update.UpdateProvidersModelImpl
import se.sollenia.core.app.aggregation.update.UpdateProvidersPresenterImpl
import se.sollenia.core.app.tink.TinkTimestampCache
import se.sollenia.lib.domain.model.tink.ExternalInvestmentAccount
import se.sollenia.savings.details.external.ExternalSavingsDetailsFragment
import se.sollenia.savings.details.external.mvp.ExternalDetailsPresenter
import se.sollenia.savings.details.external.mvp.ExternalSavingsDetailsPresenterImpl
import se.sollenia.savings.di.SavingsHostApplication
import usecase.GetSessionUseCase

/**
 * The external savings screen's graph, written by hand in place of Dagger's generated one: the
 * model is accounts.info's ProviderFactory case 13 over the savings repository and the account,
 * the presenter AllTransactionsFactory case 16 over it; the connected banks' update presenter as
 * the loans overview builds it.
 */
class DaggerExternalSavingsDetailsComponent private constructor(
    private val account: ExternalInvestmentAccount,
    private val app: AppComponent,
    private val core: AppServices,
    private val tink: DomainComponent,
) {
    fun inject(fragment: ExternalSavingsDetailsFragment) {
        val repository = (fragment.requireActivity().application as SavingsHostApplication).sortTypeRepository()
        val model = ProviderFactory(repository, InstanceProvider.of(account), 13)
        fragment.presenter = AllTransactionsFactory(model, InstanceProvider.of(core.getSavingsPrefs()), 16).get() as ExternalDetailsPresenter
        fragment.updatePresenter = UpdateProvidersPresenterImpl(
            UpdateProvidersModelImpl(tink.getUpdateTinkCredentialsUseCase(), tink.getPendingMigrationsUseCase(), TinkTimestampCache(),
                tink.getCallbackSink(), tink.getConnectedProvidersUseCase(), app.getDispatcher()),
            app.getEnvironmentInfo(), app.getSebPreferences(), GetSessionUseCase(app.getConnectivityMonitor()),
        )
        (fragment.presenter as ExternalSavingsDetailsPresenterImpl).providersUpdate = fragment.updatePresenter
        fragment.engineeringPreferences = core.getEngineeringPreferences()
        fragment.preferences = core.getSavingsPrefs()
    }

    class Factory {
        /** The savings graph is not read: the screen's pieces come from the app, core and domain graphs. */
        fun create(account: ExternalInvestmentAccount, appComponent: AppComponent, coreComponent: AppServices,
                   domainComponent: DomainComponent, savingsComponent: SavingsFactory) =
            DaggerExternalSavingsDetailsComponent(account, appComponent, coreComponent, domainComponent)
    }

    companion object {
        @JvmStatic
        fun factory() = Factory()
    }
}
