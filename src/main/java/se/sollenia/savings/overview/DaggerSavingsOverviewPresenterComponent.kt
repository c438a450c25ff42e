package se.sollenia.savings.overview

import app.di.AppComponent
import app.di.AppComponentImpl
import app.di.SavingsFactory
import domain.DomainComponent
import features.FeatureFlags
import inject.Provider
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.lib.data.repositories.mas.savings.CustodyAccountRepository
import se.sollenia.lib.domain.savings.RefreshSavingsAccountsUseCase
import se.sollenia.lib.domain.savings.SavingsRepository
import se.sollenia.personalisedcontent.PersonalisedContentRepository
import se.sollenia.personalisedcontent.PersonalisedContentRepositoryImpl
import se.sollenia.savings.overview.mvp.SavingsOverviewModelImpl
import se.sollenia.savings.overview.mvp.SavingsOverviewPresenter
import se.sollenia.savings.overview.mvp.SavingsOverviewPresenterImpl
import support.lazy.LazyRepository
import usecase.GetSessionUseCase
import usecase.RemoveInfoMessagesUseCase

/**
 * The savings overview's graph, written by hand in place of Dagger's generated one: the model over the session's
 * savings state, its custody details source (the savings summary) and the personalised content, the presenter over
 * the app graph's preferences and session.
 */
class DaggerSavingsOverviewPresenterComponent private constructor(
    private val app: AppComponent,
    private val domain: DomainComponent,
) {
    fun presenter(): SavingsOverviewPresenter {
        val session = BaseApplication.sessionComponent(app.getContext()) as AppComponentImpl
        val savingsState = session.savingsStateRepository.get()
        val model = SavingsOverviewModelImpl(
            SavingsRepository(savingsState), RefreshSavingsAccountsUseCase(savingsState), null,
            FeatureFlags.getInstance() ?: FeatureFlags(app.sessionRepository()), (session.masSavingsRepository as Provider<*>).get() as CustodyAccountRepository,
            domain.getConnectedProvidersUseCase(),
            LazyRepository(Provider<PersonalisedContentRepository> { PersonalisedContentRepositoryImpl(app.getPersonalisedContentService()) }),
            null, app.getEngineeringPreferences(), domain.getExternalSavingsUseCase(),
        )
        return SavingsOverviewPresenterImpl(model, app.getSebPreferences(), app.getEngineeringPreferences(), app.getSavingsPrefs(),
            app.getContext(), RemoveInfoMessagesUseCase(app.sessionRepository()), GetSessionUseCase(app.getConnectivityMonitor()))
    }

    class Factory {
        /** The service graph is the same app graph; the savings graph is not read. */
        fun create(component: AppComponent, service: AppComponent, appUiComponent: DomainComponent, savingsComponent: SavingsFactory) =
            DaggerSavingsOverviewPresenterComponent(component, appUiComponent)
    }

    companion object {
        @JvmStatic
        fun factory() = Factory()
    }
}
