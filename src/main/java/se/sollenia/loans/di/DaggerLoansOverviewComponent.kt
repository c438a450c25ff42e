package se.sollenia.loans.di

import app.accounts.di.AccountUseCases
import app.di.AppComponent
import app.di.DomainComponentImpl
import domain.DomainComponent
import features.FeatureFlags
import inject.Provider
import se.sollenia.core.app.aggregation.update.UpdateProvidersModelImpl
import se.sollenia.core.app.aggregation.update.UpdateProvidersPresenterImpl
import se.sollenia.core.app.tink.TinkTimestampCache
import se.sollenia.loans.overview.LoansOverviewFragment
import se.sollenia.loans.overview.mvp.LoansModelImpl
import se.sollenia.loans.overview.mvp.LoansPresenterImpl
import se.sollenia.loans.overview.repository.LoansRepository
import support.lazy.LazyRepository
import usecase.GetSessionUseCase
import usecase.RemoveInfoMessagesUseCase

/**
 * Wires the loans overview: its presenter over the session graph's MAS loans repository, and the
 * connected banks' update presenter as the accounts graph builds it. Nothing on the screen reads
 * accountDetailsRepository, so it is not set.
 */
class DaggerLoansOverviewComponent private constructor(private val app: AppComponent, private val tink: DomainComponent) {

    fun inject(fragment: LoansOverviewFragment) {
        val session = app.getConnectivityMonitor()
        fragment.preferences = app.getSebPreferences()
        fragment.demoModePreferences = app.getDemoModePrefs()
        fragment.presenter = LoansPresenterImpl(
            LoansModelImpl((tink as DomainComponentImpl).dataComponent.getMasLoansRepository(), FeatureFlags(session)),
            app.getSebPreferences(), app.getEngineeringPreferences(), app.getContext(),
            RemoveInfoMessagesUseCase(session), GetSessionUseCase(session),
        )
        fragment.updatePresenter = UpdateProvidersPresenterImpl(
            UpdateProvidersModelImpl(tink.getUpdateTinkCredentialsUseCase(), tink.getPendingMigrationsUseCase(), TinkTimestampCache(),
                tink.getCallbackSink(), tink.getConnectedProvidersUseCase(), app.getDispatcher()),
            app.getEnvironmentInfo(), app.getSebPreferences(), GetSessionUseCase(session),
        )
    }

    class Factory {
        /** The accounts data and the loans repository's holder are taken as the screen hands them; the loans come from the session graph. */
        fun create(appComponent: AppComponent, dataComponent: AccountUseCases, sebRepositoryProvider: Provider<LazyRepository<LoansRepository>>,
                   tinkComponent: DomainComponent) = DaggerLoansOverviewComponent(appComponent, tinkComponent)
    }

    companion object {
        @JvmStatic
        fun factory() = Factory()
    }
}
