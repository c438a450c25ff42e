/*
 * Builds the add-a-bank screen's model and presenter by hand and sets them, with services from the
 * application graph, on the fragment. A Builder collects the application and domain graphs, and
 * build() needs both. inject() then creates the model and the presenter over it, and reads
 * preferences, engineering preferences, the feature controller and the session repository from the
 * application graph.
 */
package se.sollenia.core.app.aggregation.add.list

import app.di.AppComponent
import app.di.DomainComponentImpl
import domain.DomainComponent
import inject.Provider
import se.sollenia.accounts.details.account.mvp.accountdetails.AccountDetailsModelFactory
import se.sollenia.lib.domain.tink.GetFinancialInstitutionsUseCase
import se.sollenia.lib.domain.tink.GetTinkAgreementUrlUseCase
import usecase.GetSessionUseCase

/**
 * The add-a-bank screen's graph, written by hand in place of Dagger's generated one: the model
 * from AccountDetailsModelFactory's kind 4 over the aggregator's banks and agreement, the
 * presenter over it, the rest from the application's graph.
 */
internal class DaggerListFinancialInstitutionsComponent private constructor(
    private val appComponent: AppComponent,
    private val domainComponent: DomainComponent,
) {
    fun inject(fragment: ListFinancialInstitutionsFragment) {
        // This cast requires the domain graph to be a DomainComponentImpl; any other
        // DomainComponent throws ClassCastException here.
        val network = (domainComponent as DomainComponentImpl).dataComponent.tinkNetwork
        // Kind 4 with these two providers must yield an AddInstitutionInteractor; any other result
        // makes the cast fail during inject.
        val model = AccountDetailsModelFactory(
            Provider { GetFinancialInstitutionsUseCase(domainComponent.tinkRepository()) },
            Provider { GetTinkAgreementUrlUseCase(network.get()) },
            4,
        ).get() as AddInstitutionInteractor
        fragment.presenter = ListFinancialInstitutionsPresenterImpl(model)
        fragment.preferences = appComponent.sebPreferences()
        fragment.engineeringPreferences = appComponent.getEngineeringPreferences()
        fragment.featureController = appComponent.featureController()
        fragment.getSession = GetSessionUseCase(appComponent.sessionRepository())
    }

    class Builder {
        private var appComponent: AppComponent? = null
        private var domainComponent: DomainComponent? = null

        fun appComponent(component: AppComponent) = apply { appComponent = component }

        fun domainComponent(component: DomainComponent) = apply { domainComponent = component }

        /**
         * If either graph is left unset, the !! throws NullPointerException at build(), before any
         * injection.
         */
        fun build() = DaggerListFinancialInstitutionsComponent(appComponent!!, domainComponent!!)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
