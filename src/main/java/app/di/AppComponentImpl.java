/*
 * Builds the app's network and repository graph: the constructor wraps each factory in a
 * DoubleCheck provider, fed by provider fields assigned earlier and by the providers of the
 * AppComponent it receives. The interface getters then call get() on the stored providers. Several
 * fields are aliases of one provider object: tinkPresenter of tinkNetwork, and
 * tinkCredentialsRepository and tinkAccountsRepository of tinkProvidersRepository, so each alias
 * yields whatever its source yields. The component accessors build a new DomainComponentImpl or
 * SavingsFactory on each call, and SavingsFactory reads this object's public provider fields
 * directly.
 */
package app.di;

import apimodule.ApiServiceFactory;
import dispatchers.IoDispatcherFactory;
import apimodule.NetworkFactory;
import se.sollenia.network.di.NetworkModule;
import rest.RetrofitFactory;
import appdi.SessionComponent;
import app.accounts.di.AccountUseCases;
import app.payments.PaymentUseCases;
import domain.DomainComponent;
import apimodule.RetrofitNetworkFactory;

import combined.CombinedAccountsRepository;

import di.providers.ServiceFactory;

import managermodules.ManagerModule;

import repositoryfactories.AccountsRepositoryFactory;
import repositoryfactories.CardsRepositoryFactory;
import repositoryfactories.MasRepositoryFactory;
import repositoryfactories.SavingsRepositoryFactory;
import repositoryfactories.TinkRepositoryFactory;
import repositoryfactories.TransactionsRepositoryFactory;
import repositoryfactories.VersioningRepositoryFactory;

import repositorymodules.RepositoryModule;

import retrofit2.Retrofit;

import se.sollenia.accountinfo.AccountInfoModule;
import se.sollenia.accountinfo.p27.mvp.ModelProvider;
import se.sollenia.accountinfo.p27.mvp.PresenterFactory;
import se.sollenia.accounts.details.account.mvp.accountdetails.AccountDetailsModelFactory;
import se.sollenia.accounts.details.account.mvp.accountdetails.AccountDetailsPresenterFactory;
import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsProvider;
import se.sollenia.accounts.payments.paymentsroot.mvp.PaymentsModelFactory;
import se.sollenia.accounts.payments.paymentsroot.mvp.PaymentsPresenterFactory;
import se.sollenia.core.util.SavingsGoalManager;
import se.sollenia.lib.data.repositories.accounts.AccountDetailsRepository;
import se.sollenia.lib.data.repositories.accounts.AccountTransactionsRepository;
import se.sollenia.lib.data.repositories.accounts.AccountsStateRepository;
import se.sollenia.lib.data.repositories.apiversioning.ApiVersioningRepository;
import se.sollenia.lib.data.repositories.futureevents.FutureEventsRepository;
import se.sollenia.lib.data.repositories.futureevents.P27FutureEventsRepository;
import se.sollenia.lib.data.repositories.mas.cards.CardsRepository;
import se.sollenia.lib.data.repositories.mas.loans.MasLoansRepository;
import se.sollenia.lib.data.repositories.mas.savings.FundAccountRepository;
import se.sollenia.lib.data.repositories.mas.savings.MasSavingsRepository;
import se.sollenia.lib.data.repositories.mas.savings.SavingsAccountRepository;
import se.sollenia.lib.data.repositories.mas.savings.SavingsStateRepository;
import se.sollenia.lib.data.repositories.paymentsProducts.PaymentProductsRepository;
import se.sollenia.lib.data.repositories.paymentsorders.PaymentOrdersRepository;
import se.sollenia.lib.data.repositories.paymentssigning.ObveVikRepository;
import se.sollenia.lib.data.repositories.tink.TinkAccountsRepository;
import se.sollenia.lib.data.repositories.tink.TinkCategoryRepository;
import se.sollenia.lib.data.repositories.tink.TinkCredentialsRepository;
import se.sollenia.lib.data.repositories.tink.TinkProfileRepository;
import se.sollenia.lib.data.repositories.tink.TinkRefreshRepository;
import se.sollenia.lib.data.repositories.tink.TinkTransactionRepository;
import se.sollenia.lib.data.repositories.tink.TinkUiRepository;
import se.sollenia.lib.domain.tink.AdapterErrorRepository;
import se.sollenia.lib.domain.tink.GetConnectedProvidersUseCase;
import se.sollenia.lib.domain.tink.TinkUseCase;
import se.sollenia.lib.domain.tink.UpdateTinkCredentialsManager;
import se.sollenia.network.api.accounts.AccountsNetwork;
import se.sollenia.network.api.futureevents.FutureEventsNetwork;
import se.sollenia.network.api.payments.orders.PaymentsOrdersNetwork;
import se.sollenia.network.api.payments.products.PaymentsProductsNetwork;
import se.sollenia.network.api.payments.products.PaymentsProductsService;
import se.sollenia.network.api.payments.signing.SigningNetwork;
import se.sollenia.network.api.payments.signing.SigningStatusApi;
import se.sollenia.network.api.payments.signing.SigningStatusService;
import se.sollenia.network.api.tink.TinkDataSource;

/**
 * Holds the app's Retrofit instances, network services and repositories. The constructor creates
 * each one once as a DoubleCheck.provider wrapper, and callers read it through get().
 */
public final class AppComponentImpl implements RepositoryComponent, SessionComponent {

    /**
     * Its providers (Moshi, OkHttp, session repository, MAS adapters, preferences) feed many
     * factories here, and it is handed on to every DomainComponentImpl and SavingsFactory this
     * class creates.
     */
    public final AppComponent singletonComponent;
    /**
     * Always this same object; the component factories below pass it as their second argument.
     */
    public final AppComponentImpl self = this;
    /**
     * Built by RetrofitFactory with 0; it backs accountsNetwork, futureEventsNetwork,
     * paymentsOrdersNetwork and paymentsProductsService, and getRetrofit returns what it yields.
     */
    public inject.Provider<Retrofit> retrofitMain;
    /**
     * Same RetrofitFactory inputs as retrofitMain but with 1; in this class only signingStatusApi
     * is built on it.
     */
    public inject.Provider<Retrofit> retrofitSecondary;
    public inject.Provider<AccountsNetwork> accountsNetwork;
    public inject.Provider<AccountsStateRepository> accountsRepository;
    /**
     * Typed as the factory class itself rather than as a provider field.
     */
    public PresenterFactory p27Presenter;
    public inject.Provider<TinkProfileRepository> tinkProvidersRepository;
    /**
     * Built from singletonComponent.retrofitProvider, not from retrofitMain; tinkUiRepository,
     * tinkCategoryRepository and tinkTransactionRepository are built on it.
     */
    public inject.Provider<TinkDataSource> tinkNetwork;
    /** The same Tink network, under the name DomainComponentImpl's Tink use cases read it by. */
    public inject.Provider<TinkDataSource> tinkPresenter;
    /**
     * Has no provider of its own: the constructor assigns it the tinkProvidersRepository object
     * through a raw cast.
     */
    public inject.Provider<TinkCredentialsRepository> tinkCredentialsRepository;
    public inject.Provider<TinkUiRepository> tinkUiRepository;
    public inject.Provider<TinkCategoryRepository> tinkCategoryRepository;
    /**
     * Also assigned, through a raw cast, the same provider object as tinkProvidersRepository.
     */
    public inject.Provider<TinkAccountsRepository> tinkAccountsRepository;
    public inject.Provider<TinkRefreshRepository> tinkRefreshRepository;
    public inject.Provider<CardsRepository> cardsRepository;
    public inject.Provider<MasLoansRepository> masLoansRepository;
    public inject.Provider<MasSavingsRepository> masSavingsRepository;
    public inject.Provider<FundAccountRepository> fundAccountRepository;
    public inject.Provider<SavingsAccountRepository> savingsAccountRepository;
    public inject.Provider<SavingsStateRepository> savingsStateRepository;
    public inject.Provider<UpdateTinkCredentialsManager> updateTinkCredentialsManager;
    public inject.Provider<SavingsGoalManager> savingsGoalManager;
    public inject.Provider<FutureEventsNetwork> futureEventsNetwork;
    public inject.Provider<FutureEventsRepository> futureEventsRepository;
    public inject.Provider<PaymentsOrdersNetwork> paymentsOrdersNetwork;
    public inject.Provider<PaymentOrdersRepository> paymentOrdersRepository;
    public inject.Provider<PaymentsProductsService> paymentsProductsService;
    public inject.Provider<PaymentsProductsNetwork> paymentsProductsNetwork;
    public inject.Provider<PaymentProductsRepository> paymentProductsRepository;
    /**
     * A third Retrofit, built by ServiceProviders from the same singleton inputs as the other two;
     * it feeds versioningModule, and so apiVersioningRepository, and signingNetwork.
     */
    public inject.Provider<Retrofit> retrofitPaymentsSigning;
    public inject.Provider<ApiVersioningRepository> apiVersioningRepository;
    public inject.Provider<AccountDetailsRepository> accountDetailsRepository;
    public inject.Provider<TinkTransactionRepository> tinkTransactionRepository;
    public inject.Provider<AccountTransactionsRepository> accountTransactionsRepository;
    public inject.Provider<P27FutureEventsRepository> p27FutureEventsRepository;
    public inject.Provider<SigningStatusApi> signingStatusApi;
    public inject.Provider<SigningStatusService> signingStatusService;
    public inject.Provider<ObveVikRepository> obveVikRepository;
    public inject.Provider<SigningNetwork> signingNetwork;
    public inject.Provider<CombinedAccountsRepository> combinedAccountsRepository;
    /**
     * Set by its initializer, which runs before the constructor body, so it exists before any
     * other provider; it wraps one AdapterErrorRepository made here in an InstanceProvider instead
     * of DoubleCheck.
     */
    public inject.Provider<AdapterErrorRepository> adapterErrorRepository = new app.di2.InstanceProvider<>(new AdapterErrorRepository());

    /**
     * Assigns the providers in dependency order: each factory receives provider fields assigned
     * above it, and a field read before its assignment is still null, so moving a line above one
     * it depends on hands that factory null.
     */
    public AppComponentImpl(AppComponent singletonComponent) {
        this.singletonComponent = singletonComponent;

        // The three modules are locals shared by the factories built below and are not stored in
        // fields of this class.
        NetworkModule networkModule = new NetworkModule();
        RepositoryModule repositoryModule = new RepositoryModule(15);
        ManagerModule managerModule = new ManagerModule(12);

        // Both Retrofit providers take identical singleton inputs and differ only in the trailing
        // 0 or 1 passed to RetrofitFactory.
        this.retrofitMain = app.di2.DoubleCheck.provider(new RetrofitFactory(networkModule, singletonComponent.serviceModule, singletonComponent.moshiProvider, singletonComponent.okHttpClientProvider, 0));
        this.retrofitSecondary = app.di2.DoubleCheck.provider(new RetrofitFactory(networkModule, singletonComponent.serviceModule, singletonComponent.moshiProvider, singletonComponent.okHttpClientProvider, 1));
        // accountsNetwork is reused by accountDetailsRepository and accountTransactionsRepository
        // below, so all three account data sources sit on retrofitMain.
        this.accountsNetwork = app.di2.DoubleCheck.provider(new NetworkFactory(networkModule, retrofitMain, 0));
        // One IoDispatcherFactory instance, taken from its holder, is passed to the repository and
        // manager factories below that take one, from accountsRepository down to
        // p27FutureEventsRepository.
        IoDispatcherFactory invalidator = IoDispatcherFactory.InstanceHolder.INSTANCE;
        this.accountsRepository = app.di2.DoubleCheck.provider(new AccountsRepositoryFactory(repositoryModule, accountsNetwork, invalidator, 1));
        // p27Presenter is stored without DoubleCheck.provider. It feeds tinkProvidersRepository,
        // and tinkRefreshRepository.
        this.p27Presenter = new PresenterFactory(singletonComponent.retrofitProvider, 25);
        // SavingsRepositoryFactory with 1 builds this from p27Presenter; the same class with 0
        // builds masSavingsRepository from MAS inputs.
        this.tinkProvidersRepository = app.di2.DoubleCheck.provider(new SavingsRepositoryFactory(repositoryModule, p27Presenter, singletonComponent.sessionRepositoryProvider, invalidator, 1));
        this.tinkNetwork = app.di2.DoubleCheck.provider(new ApiServiceFactory(networkModule, singletonComponent.retrofitProvider, 2));
        // Assigns the same provider object, so tinkPresenter.get() and tinkNetwork.get() go
        // through one wrapper.
        this.tinkPresenter = tinkNetwork;
        // The credentials are tinkProvidersRepository's TinkRepository: one cache of the aggregator's resources.
        this.tinkCredentialsRepository = (inject.Provider) tinkProvidersRepository;
        // tinkUiRepository and tinkCategoryRepository take the same four inputs through different
        // factory classes.
        this.tinkUiRepository = app.di2.DoubleCheck.provider(new PaymentsPresenterFactory(repositoryModule, tinkProvidersRepository, singletonComponent.sessionRepositoryProvider, tinkNetwork));
        this.tinkCategoryRepository = app.di2.DoubleCheck.provider(new ModelProvider(repositoryModule, tinkProvidersRepository, singletonComponent.sessionRepositoryProvider, tinkNetwork));
        // tinkAccountsRepository is tinkCredentialsRepository's TinkRepository. The CardsRepositoryFactory
        // class with 0 and 1 builds cardsRepository and accountDetailsRepository.
        this.tinkAccountsRepository = (inject.Provider) tinkCredentialsRepository;
        // Uses the MAS session adapter provider with p27Presenter, not tinkNetwork;
        // TransactionsRepositoryFactory also builds futureEventsRepository with 1 and
        // accountTransactionsRepository with 0 from other inputs.
        this.tinkRefreshRepository = app.di2.DoubleCheck.provider(new TransactionsRepositoryFactory(repositoryModule, singletonComponent.masSessionAdapterProvider, p27Presenter, 2));
        this.cardsRepository = app.di2.DoubleCheck.provider(new CardsRepositoryFactory(repositoryModule, singletonComponent.masAdapterProvider, singletonComponent.masModelProvider, 0));
        this.masLoansRepository = app.di2.DoubleCheck.provider(new VersioningRepositoryFactory(repositoryModule, singletonComponent.masAdapterProvider, 1));
        this.masSavingsRepository = app.di2.DoubleCheck.provider(new SavingsRepositoryFactory(repositoryModule, singletonComponent.masAdapterProvider, singletonComponent.allTransactionsFactory, singletonComponent.engineeringPreferencesProvider, 0));
        // fundAccountRepository and savingsAccountRepository come from one factory class fed the
        // same MAS adapter, told apart only by 0 and 1; MasRepositoryFactory with 2 later builds
        // paymentOrdersRepository.
        this.fundAccountRepository = app.di2.DoubleCheck.provider(new MasRepositoryFactory(repositoryModule, singletonComponent.masAdapterProvider, 0));
        this.savingsAccountRepository = app.di2.DoubleCheck.provider(new MasRepositoryFactory(repositoryModule, singletonComponent.masAdapterProvider, 1));
        // Combines the three savings providers above, so they must be assigned first;
        // SavingsFactory builds each DisposableScope and RefreshSavingsAccountsUseCase from this
        // provider.
        this.savingsStateRepository = app.di2.DoubleCheck.provider(new PaymentsModelFactory(repositoryModule, singletonComponent.masAdapterProvider, masSavingsRepository, fundAccountRepository, savingsAccountRepository));
        // transactionDetailsProvider and accountDetailsPresenterFactory are locals used only to
        // build updateTinkCredentialsManager; neither is stored, and both read the aliased Tink
        // provider.
        TransactionDetailsProvider transactionDetailsProvider = new TransactionDetailsProvider(tinkCredentialsRepository, 28);
        AccountDetailsPresenterFactory accountDetailsPresenterFactory = new AccountDetailsPresenterFactory(tinkProvidersRepository, transactionDetailsProvider, singletonComponent.sessionRepositoryProvider, 5);
        this.updateTinkCredentialsManager = app.di2.DoubleCheck.provider(new ServiceProviders(managerModule, accountDetailsPresenterFactory, tinkCredentialsRepository, invalidator, 0));
        // accountsPresenterFactory and accountInfoModule exist only to build savingsGoalManager,
        // which so depends on accountsRepository and savingsStateRepository.
        PresenterFactory accountsPresenterFactory = new PresenterFactory(accountsRepository, 18);
        AccountInfoModule accountInfoModule = new AccountInfoModule(savingsStateRepository, 20);
        this.savingsGoalManager = app.di2.DoubleCheck.provider(new RepositoryProviders(managerModule, accountsPresenterFactory, accountInfoModule, 0));
        // futureEventsNetwork feeds futureEventsRepository on the next line and
        // p27FutureEventsRepository further down.
        this.futureEventsNetwork = app.di2.DoubleCheck.provider(new ApiServiceFactory(networkModule, retrofitMain, 0));
        this.futureEventsRepository = app.di2.DoubleCheck.provider(new TransactionsRepositoryFactory(repositoryModule, futureEventsNetwork, invalidator, 1));
        this.paymentsOrdersNetwork = app.di2.DoubleCheck.provider(new RetrofitNetworkFactory(networkModule, retrofitMain, 0));
        this.paymentOrdersRepository = app.di2.DoubleCheck.provider(new MasRepositoryFactory(repositoryModule, paymentsOrdersNetwork, 2));
        // The payments products chain runs service, then network, then repository; the
        // repository's factory takes a new MultiFormatEncoder where most factories here take
        // repositoryModule.
        this.paymentsProductsService = app.di2.DoubleCheck.provider(new ApiServiceFactory(networkModule, retrofitMain, 3));
        this.paymentsProductsNetwork = app.di2.DoubleCheck.provider(new NetworkFactory(networkModule, paymentsProductsService, 1));
        this.paymentProductsRepository = app.di2.DoubleCheck.provider(new ServiceFactory(new encode.MultiFormatEncoder(), paymentsProductsNetwork, 2));
        // Built with networkModule and the same singleton inputs as the two Retrofit providers,
        // through ServiceProviders with 3.
        this.retrofitPaymentsSigning = app.di2.DoubleCheck.provider(new ServiceProviders(networkModule, singletonComponent.serviceModule, singletonComponent.moshiProvider, singletonComponent.okHttpClientProvider, 3));
        AccountInfoModule versioningModule = new AccountInfoModule(retrofitPaymentsSigning, 27);
        this.apiVersioningRepository = app.di2.DoubleCheck.provider(new VersioningRepositoryFactory(repositoryModule, versioningModule, 0));
        this.accountDetailsRepository = app.di2.DoubleCheck.provider(new CardsRepositoryFactory(repositoryModule, accountsNetwork, invalidator, 1));
        // Combines the aliased Tink provider with tinkNetwork, the same pair tinkUiRepository and
        // tinkCategoryRepository use.
        this.tinkTransactionRepository = app.di2.DoubleCheck.provider(new RepositoryProviders(repositoryModule, tinkProvidersRepository, tinkNetwork, 1));
        this.accountTransactionsRepository = app.di2.DoubleCheck.provider(new TransactionsRepositoryFactory(repositoryModule, accountsNetwork, invalidator, 0));
        this.p27FutureEventsRepository = app.di2.DoubleCheck.provider(new AccountDetailsModelFactory(futureEventsNetwork, invalidator, 8));
        // The signing status chain runs signingStatusApi on retrofitSecondary, then
        // signingStatusService, then obveVikRepository, which also takes the attest data and
        // engineering preference providers.
        this.signingStatusApi = app.di2.DoubleCheck.provider(new ApiServiceFactory(networkModule, retrofitSecondary, 1));
        this.signingStatusService = app.di2.DoubleCheck.provider(new NetworkFactory(networkModule, signingStatusApi, 2));
        this.obveVikRepository = app.di2.DoubleCheck.provider(new ServiceProviders(repositoryModule, singletonComponent.attestDataRepositoryProvider, signingStatusService, singletonComponent.engineeringPreferencesProvider, 2));
        this.signingNetwork = app.di2.DoubleCheck.provider(new RetrofitNetworkFactory(networkModule, retrofitPaymentsSigning, 1));
        // Combines the MAS adapter provider with tinkUiRepository, so it must follow that
        // assignment.
        this.combinedAccountsRepository = app.di2.DoubleCheck.provider(new AccountsRepositoryFactory(repositoryModule, singletonComponent.masAdapterProvider, tinkUiRepository, 0));
    }

    /**
     * Returns what the refresh provider yields, the one built from the MAS session adapter and
     * p27Presenter.
     */
    @Override
    public final TinkRefreshRepository getTinkRepository() {
        return tinkRefreshRepository.get();
    }

    @Override
    public final Retrofit getRetrofit() {
        return retrofitMain.get();
    }

    /**
     * Reads the aliased Tink provider; getTinkCredentialsRepository and getTinkSavingsRepository
     * read that same provider.
     */
    @Override
    public final TinkProfileRepository getTinkProvidersRepository() {
        return tinkProvidersRepository.get();
    }

    @Override
    public final TinkUiRepository getTinkUiRepository() {
        return tinkUiRepository.get();
    }

    @Override
    public final MasLoansRepository getMasLoansRepository() {
        return masLoansRepository.get();
    }

    @Override
    public final SavingsStateRepository getSavingsStateRepository() {
        return savingsStateRepository.get();
    }

    @Override
    public final FutureEventsRepository getFutureEventsRepository() {
        return futureEventsRepository.get();
    }

    /**
     * A new SavingsFactory on each call; createSavingsComponent builds one the same way, so the
     * two methods return equivalent, separate objects.
     */
    @Override
    public final SavingsFactory getSavingsComponent() {
        return new SavingsFactory(
                singletonComponent,
                self
        );
    }

    /**
     * accountUseCases, paymentUseCases, domainUseCases and the three Tink component methods each
     * build a fresh DomainComponentImpl from the same two components, so every call yields a
     * distinct object.
     */
    @Override
    public final AccountUseCases accountUseCases() {
        return new DomainComponentImpl(singletonComponent, self);
    }

    @Override
    public final PaymentUseCases paymentUseCases() {
        return new DomainComponentImpl(singletonComponent, self);
    }

    @Override
    public final DomainComponent domainUseCases() {
        return new DomainComponentImpl(singletonComponent, self);
    }

    @Override
    public final DomainComponentImpl getTinkComponent() {
        return new DomainComponentImpl(
                singletonComponent,
                self
        );
    }

    /**
     * tinkAccountsRepository is the tinkProvidersRepository provider, so this returns what that
     * provider yields, cast to TinkAccountsRepository.
     */
    @Override
    public final TinkAccountsRepository getTinkSavingsRepository() {
        return tinkAccountsRepository.get();
    }

    @Override
    public final SavingsGoalManager getSavingsGoalManager() {
        return savingsGoalManager.get();
    }

    @Override
    public final PaymentProductsRepository getPaymentsProductsRepository() {
        return paymentProductsRepository.get();
    }

    @Override
    public final FundAccountRepository getFundAccountRepository() {
        return fundAccountRepository.get();
    }

    @Override
    public final DomainComponentImpl createTinkComponent() {
        return new DomainComponentImpl(
                singletonComponent,
                self
        );
    }

    /**
     * Reads tinkCategoryRepository, not tinkAccountsRepository; getTinkSavingsRepository is the
     * one that reads tinkAccountsRepository.
     */
    @Override
    public final TinkCategoryRepository getTinkAccountsRepository() {
        return tinkCategoryRepository.get();
    }

    @Override
    public final DomainComponentImpl newTinkComponent() {
        return new DomainComponentImpl(
                singletonComponent,
                self
        );
    }

    @Override
    public final AccountsStateRepository getAccountsRepository() {
        return accountsRepository.get();
    }

    @Override
    public final UpdateTinkCredentialsManager getUpdateTinkCredentialsManager() {
        return updateTinkCredentialsManager.get();
    }

    @Override
    public final ApiVersioningRepository getApiVersioningRepository() {
        return apiVersioningRepository.get();
    }

    @Override
    public final SavingsAccountRepository getSavingsAccountRepository() {
        return savingsAccountRepository.get();
    }

    /**
     * Static so SavingsFactory can call it with the component it holds; it resolves the providers
     * at call time and builds a new TinkUseCase each call. Its first two arguments come from one
     * aliased provider, typed once as the profile repository and once as the credentials
     * repository.
     */
    public static GetConnectedProvidersUseCase createConnectedProvidersUseCase(AppComponentImpl component) {
        return new GetConnectedProvidersUseCase(
                component.tinkProvidersRepository.get(),
                new TinkUseCase(component.tinkCredentialsRepository.get()),
                component.singletonComponent.sessionRepositoryProvider.get()
        );
    }

    @Override
    public final TinkCredentialsRepository getTinkCredentialsRepository() {
        return tinkCredentialsRepository.get();
    }

    @Override
    public final PaymentOrdersRepository getPaymentsOrdersRepository() {
        return paymentOrdersRepository.get();
    }

    @Override
    public final CardsRepository getMasCardsRepository() {
        return cardsRepository.get();
    }

    @Override
    public final MasSavingsRepository getMasSavingsRepository() {
        return masSavingsRepository.get();
    }

    @Override
    public final SavingsFactory createSavingsComponent() {
        return new SavingsFactory(
                singletonComponent,
                self
        );
    }

    /**
     * The session's accounts are the accounts repository's state and their upcoming events: the application empties this
     * cache at each new session state (a login, a role's activation: releaseSessionComponents), and the screens then read
     * the active role's accounts anew. Not one of the caches that logout empties: the session's screens are closing then.
     */
    @Override
    public final appdi.SessionCache accountsCache() {
        // The lambda calls get() only when the cache runs it, not when accountsCache is called,
        // and each call returns a new SessionCache over the same two providers.
        return new appdi.SessionCache(() -> {
            accountsRepository.get().clearAccounts();
            // Runs after clearAccounts; if clearAccounts throws, the future-events clear is
            // skipped.
            futureEventsRepository.get().clear();
        });
    }

    /** NotificationHandlerFragment's hand-ons to what the graph holds: the session repository, the push preferences, the app state and the pending-action factory. */
    @Override
    public final UpdateTinkCredentialsManager updateTinkCredentialsManager() {
        // Delegates to getUpdateTinkCredentialsManager, so both names return what the same
        // provider yields.
        return getUpdateTinkCredentialsManager();
    }

    public final analytics.SessionSource sessionManager() {
        // sessionManager and sessionStore both return singletonComponent.sessionRepository().
        return singletonComponent.sessionRepository();
    }

    public final app.prefs.NotificationPrefs trackingService() {
        return singletonComponent.getNotificationPrefs();
    }

    public final helpers.AppStateHolder applicationStatePublisher() {
        return helpers.AppStateHolder.inst();
    }

    public final se.sollenia.core.app.navigation.PendingActionFragmentFactory pendingAction() {
        // A new PendingActionFragmentFactory on every call; nothing here keeps it.
        return new se.sollenia.core.app.navigation.PendingActionFragmentFactory();
    }

    /** The feature controller, preferences and session, under the names the loan details screen calls them by. */
    public final app.accountformat.FeatureController updateStatusCache() {
        return singletonComponent.featureController();
    }

    public final se.sollenia.core.app.util.SebPreferences preferences() {
        return singletonComponent.getSebPreferences();
    }

    public final analytics.SessionSource sessionStore() {
        return singletonComponent.sessionRepository();
    }
}
