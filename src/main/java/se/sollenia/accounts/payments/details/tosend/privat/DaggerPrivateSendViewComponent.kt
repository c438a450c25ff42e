/*
 * Wires the to-send fragment's presenter by hand. A Builder collects five components and build()
 * turns them into this component. inject(fragment) then uses them to create a payments presenter
 * and wraps it in the list presenter that the fragment keeps. Calls must run in this order:
 * builder(), the setters, build(), then inject once the fragment is attached, since inject reads
 * its context.
 */
package se.sollenia.accounts.payments.details.tosend.privat

import app.accounts.di.AccountUseCases
import app.di.AppComponent
import app.di.DomainComponentImpl
import appdi.AppGraph
import inject.Provider
import providers.AccountDetailsUseCasesProvider
import providers.AccountGrantStoreProvider
import providers.AccountInfoStoreProvider
import providers.AgeRestrictionStoreProvider
import providers.ContractsUseCasesProvider
import providers.ListUseCasesProvider
import providers.PendingCardTransactionsPresenterFactory
import providers.PendingCardTransactionsUseCasesProvider
import providers.SebAppDependenciesProvider
import providers.SecuritiesUseCasesProvider
import providers.SessionRefreshProvider
import se.sollenia.accountinfo.AccountInfoModule
import se.sollenia.accounts.details.account.mvp.accountdetails.AccountDetailsPresenterFactory
import se.sollenia.accounts.payments.details.tosend.privat.mvp.PrivateSendListPresenterImpl
import se.sollenia.accounts.payments.paymentsroot.mvp.PrivatePaymentsPresenter
import se.sollenia.accounts.payments.paymentsroot.mvp.PrivatePaymentsPresenterFactory
import se.sollenia.accounts.payments.usecase.GetAccountsInfoUseCase
import se.sollenia.core.app.main.SebAppDependencies
import signing.SigningUseCases

/**
 * The to-send list's graph, written by hand in place of Dagger's generated one: the list presenter
 * over the payments model, wired as the payments screen wires it (PrivatePaymentsFragment).
 */
class DaggerPrivateSendViewComponent private constructor(
    private val appServices: AppComponent,
    private val appGraph: AppGraph,
    private val dependencies: SebAppDependencies,
    private val dataComponent: AccountUseCases,
    private val networkComponent: SigningUseCases,
) {

    /**
     * Each call builds a fresh presenter graph and nothing is kept between calls, so injecting
     * twice gives the fragment a new presenter each time.
     */
    fun inject(fragment: PrivateSendFragment) {
        // One grant store provider is shared by the payments factory and the account details
        // factory, so both read the same store.
        val accountGrantStoreProvider = AccountGrantStoreProvider(appServices)
        // The factory's get() result is cast to PrivatePaymentsPresenter; any other type fails
        // here with a ClassCastException before the fragment is touched.
        val model = PrivatePaymentsPresenterFactory.create(
            SebAppDependenciesProvider(dependencies),
            ListUseCasesProvider(dataComponent),
            accountGrantStoreProvider,
            AccountDetailsPresenterFactory(AccountDetailsUseCasesProvider(appServices),
                SecuritiesUseCasesProvider(dataComponent), accountGrantStoreProvider, 1) as Provider<GetAccountsInfoUseCase>,
            PendingCardTransactionsPresenterFactory.create(PendingCardTransactionsUseCasesProvider(appServices)),
            ContractsUseCasesProvider(appServices),
            AccountInfoStoreProvider(dataComponent),
            AccountInfoModule(Provider { (dataComponent as DomainComponentImpl).dataComponent.getApiVersioningRepository() }, 19),
            AgeRestrictionStoreProvider(networkComponent),
            SessionRefreshProvider(networkComponent),
        ).get() as PrivatePaymentsPresenter
        // requireContext throws IllegalStateException when the fragment is not attached. The
        // payments presenter built above becomes the list presenter's model.
        fragment.presenter = PrivateSendListPresenterImpl(fragment.requireContext(),
            appServices.getSebPreferences(), appServices.getEngineeringPreferences(), model)
    }

    /**
     * Each setter stores its argument and returns the same Builder, so calls chain in any order; a
     * setter called twice keeps the last value.
     */
    class Builder {
        private var appServices: AppComponent? = null
        private var appGraph: AppGraph? = null
        private var dependencies: SebAppDependencies? = null
        private var dataComponent: AccountUseCases? = null
        private var networkComponent: SigningUseCases? = null

        fun appServices(appServices: AppComponent) = apply { this.appServices = appServices }

        fun appGraph(appGraph: AppGraph) = apply { this.appGraph = appGraph }

        fun activitySingletonComponent(dependencies: SebAppDependencies) = apply { this.dependencies = dependencies }

        fun dataComponent(dataComponent: AccountUseCases) = apply { this.dataComponent = dataComponent }

        fun networkComponent(networkComponent: SigningUseCases) = apply { this.networkComponent = networkComponent }

        /**
         * All five components are required: a setter left uncalled makes its !! throw
         * NullPointerException here, before any component exists.
         */
        fun build() = DaggerPrivateSendViewComponent(appServices!!, appGraph!!, dependencies!!, dataComponent!!, networkComponent!!)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
