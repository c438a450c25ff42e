/*
 * Builds the accounts screens' object graph by hand. The constructor wraps each dependency from
 * the app, repository, domain and push components in a small Provider whose get() fetches it on
 * demand. It then feeds those providers into model and presenter factories for a standard overview
 * and a P27 overview, and each model provider feeds the matching view presenter factory. Fields
 * must be assigned before any factory that takes them is built. createUpdateProvidersPresenter
 * builds a separate presenter straight from the domain and app components, without going through
 * the provider fields.
 */
package app.di.accounts;

import android.content.Context;

import usecase.GetSessionUseCase;
import app.accounts.di.AccountUseCases;
import analytics.SessionSource;
import app.prefs.NotificationPrefs;
import app.di.AppServices;
import kotlinx.coroutines.CoroutineDispatcher;
import app.core.EnvironmentInfo;
import kotlinx.coroutines.internal.AppHelpers;
import support.lazy.LazyRepository;
import inject.Provider;
import component.TinkComponent;
import repositories.RepositoryComponent;
import app.di2.DoubleCheck;
import se.sollenia.accountinfo.p27.mvp.PresenterFactory;
import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsProvider;
import se.sollenia.accounts.details.account.fragment.mvp.transactiondetails.TransactionDetailsFactory;
import se.sollenia.accounts.overview.mvp.AccountsOverviewModel;
import se.sollenia.accounts.overview.mvp.AccountsOverviewModelFactory;
import se.sollenia.accounts.overview.mvp.AccountsOverviewPresenterFactory;
import se.sollenia.accounts.overview.mvp.AccountsOverviewView;
import se.sollenia.accounts.overview.p27.mvp.P27AccountsOverviewModel;
import se.sollenia.accounts.overview.p27.mvp.P27AccountsOverviewModelFactory;
import se.sollenia.accounts.overview.p27.mvp.P27AccountsOverviewPresenterFactory;
import se.sollenia.accounts.overview.p27.mvp.P27AccountsOverviewView;
import se.sollenia.accounts.repository.AccountsRepository;
import se.sollenia.accounts.repository.MasAccountsRepository;
import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.core.app.aggregation.update.UpdateProvidersModelImpl;
import se.sollenia.core.app.aggregation.update.UpdateProvidersPresenterImpl;
import se.sollenia.core.app.alrolia.AlroLiaRepository;
import se.sollenia.core.app.tink.TinkTimestampCache;
import se.sollenia.core.app.util.SebPreferences;
import se.sollenia.dap.repository.NavigationRepository;
import se.sollenia.lib.domain.accounts.AccountSummary;
import se.sollenia.lib.domain.accounts.DeleteP27AccountUseCase;
import se.sollenia.lib.domain.accounts.AccountsUseCase;
import se.sollenia.lib.domain.tink.GetConnectedProvidersUseCase;
import se.sollenia.lib.domain.tink.GetPendingMigrationsUseCase;
import se.sollenia.lib.domain.tink.GetConnectedTinkAccounts;
import se.sollenia.lib.data.repositories.tink.TinkRepository;
import se.sollenia.lib.domain.tink.TinkSession;
import se.sollenia.lib.domain.tink.CallbackSink;
import se.sollenia.lib.domain.tink.TinkUseCase;
import se.sollenia.lib.domain.tink.UpdateTinkCredentialsUseCase;
import se.sollenia.notifications.PushMessagingManager;
import se.sollenia.personalisedcontent.PersonalisedContentRepository;
import domain.DomainComponent;

public final class AccountsComponent {
    /**
     * Kept as fields because createUpdateProvidersPresenter reads domainComponent and
     * coreComponent after construction; the AccountUseCases and RepositoryComponent arguments live
     * on only inside the providers built in the constructor.
     */
    public final DomainComponent domainComponent;
    public final AppServices coreComponent;
    public final TinkComponent pushComponent;

    /**
     * Provider fields are public and not final. Each factory built in the constructor received the
     * provider instance the field held at that moment, so reassigning a field afterwards does not
     * change what an existing factory uses.
     */
    public AccountsRepositoryProvider accountsRepositoryProvider;
    public AlroLiaProvider alroLiaProvider;
    public PersonalisedContentProvider personalisedContentProvider;
    public ConnectedProvidersProvider connectedProvidersProvider;
    public TinkGatewayProvider tinkGatewayProvider;
    public TinkUseCaseProvider tinkUseCaseProvider;
    public AccountRepositoryProvider accountRepositoryProvider;
    public PushManagerProvider pushManagerProvider;
    public EngineeringPreferencesProvider engineeringPreferencesProvider;
    public PendingMigrationsProvider pendingMigrationsProvider;
    public TinkRepositoryProvider tinkRepositoryProvider;
    public NotificationsProvider notificationsProvider;
    /**
     * Despite the names, both hold factories built from notificationsProvider, not presenters.
     * Both overview model factories share these same two instances.
     */
    public PresenterFactory accountInfoPresenter;
    public TransactionDetailsProvider transactionDetailsPresenter;
    /**
     * Yields the AccountsOverviewModel that overviewListPresenterProvider's factory receives; the
     * two P27 fields below follow the same model-then-view chain.
     */
    public Provider<AccountsOverviewModel> overviewPresenterProvider;
    public ContextProvider context;
    public PreferencesProvider preferencesProvider;
    public DapRepositoryProvider dapRepositoryProvider;
    public ConfigRepositoryProvider configRepositoryProvider;
    /**
     * Built with createRepositoryFactory, while transactionDetailsPresenter comes from
     * createFeatureFactory; both take notificationsProvider, and both view presenter factories
     * receive the pair.
     */
    public TransactionDetailsProvider transactionDetailsFactory;
    public FeatureFlagProvider featureFlagProvider;
    public Provider<AccountsOverviewView> overviewListPresenterProvider;
    public Provider<P27AccountsOverviewModel> p27OverviewPresenterProvider;
    public Provider<P27AccountsOverviewView> p27PresenterProvider;

    /**
     * accountUseCases and repositoryComponent are not stored; after construction they are
     * reachable only through the providers built here.
     */
    public AccountsComponent(final AppServices coreComponent, final AccountUseCases accountUseCases, final RepositoryComponent repositoryComponent, final DomainComponent domainComponent, final TinkComponent pushComponent) {
        this.domainComponent = domainComponent;
        this.coreComponent = coreComponent;
        this.pushComponent = pushComponent;

        // Order matters: every field is null until assigned, so a provider handed to a factory
        // before its own assignment would reach that factory as null. Leaf providers come first,
        // then the factories that consume them.
        this.accountsRepositoryProvider = new AccountsRepositoryProvider(repositoryComponent);
        this.alroLiaProvider = new AlroLiaProvider(coreComponent);
        this.personalisedContentProvider = new PersonalisedContentProvider(repositoryComponent);
        this.connectedProvidersProvider = new ConnectedProvidersProvider(domainComponent);
        this.tinkGatewayProvider = new TinkGatewayProvider(domainComponent);
        this.tinkUseCaseProvider = new TinkUseCaseProvider(domainComponent);
        this.accountRepositoryProvider = new AccountRepositoryProvider(repositoryComponent);
        this.pushManagerProvider = new PushManagerProvider(pushComponent);
        this.engineeringPreferencesProvider = new EngineeringPreferencesProvider(coreComponent);
        this.pendingMigrationsProvider = new PendingMigrationsProvider(domainComponent);
        this.tinkRepositoryProvider = new TinkRepositoryProvider(domainComponent);
        this.notificationsProvider = new NotificationsProvider(coreComponent);
        // Both factories read notificationsProvider, so it must be assigned before these two
        // lines.
        this.accountInfoPresenter = PresenterFactory.create(this.notificationsProvider);
        this.transactionDetailsPresenter = TransactionDetailsProvider.createFeatureFactory(this.notificationsProvider);
        // Kept local, so the factory is reachable afterwards only through
        // overviewPresenterProvider. In its seventh argument it takes accountRepositoryProvider
        // (MasAccountsRepository), where the P27 model factory takes accountsServiceProvider
        // instead.
        AccountsOverviewModelFactory accountsOverviewModelFactory = new AccountsOverviewModelFactory(this.accountsRepositoryProvider, this.alroLiaProvider, this.personalisedContentProvider, this.connectedProvidersProvider, this.tinkGatewayProvider, this.tinkUseCaseProvider, this.accountRepositoryProvider, this.pushManagerProvider, this.engineeringPreferencesProvider, this.pendingMigrationsProvider, this.tinkRepositoryProvider, this.accountInfoPresenter, this.transactionDetailsPresenter);
        // The view presenter factory below receives this DoubleCheck-wrapped provider, not the raw
        // model factory.
        this.overviewPresenterProvider = DoubleCheck.provider(accountsOverviewModelFactory);
        this.context = new ContextProvider(coreComponent);
        this.preferencesProvider = new PreferencesProvider(coreComponent);
        this.dapRepositoryProvider = new DapRepositoryProvider(coreComponent);
        this.configRepositoryProvider = new ConfigRepositoryProvider(coreComponent);
        this.transactionDetailsFactory = TransactionDetailsProvider.createRepositoryFactory(this.notificationsProvider);
        this.featureFlagProvider = new FeatureFlagProvider(coreComponent);
        // Needs context, preferences, engineering preferences, navigation repository, notification
        // prefs, push manager, both transaction-details factories and the feature flag provider.
        // All of these are assigned in the preceding lines, featureFlagProvider only just above.
        this.overviewListPresenterProvider = DoubleCheck.provider(new AccountsOverviewPresenterFactory(this.overviewPresenterProvider, this.context, this.preferencesProvider, this.engineeringPreferencesProvider, this.dapRepositoryProvider, this.configRepositoryProvider, this.pushManagerProvider, this.transactionDetailsFactory, this.transactionDetailsPresenter, this.featureFlagProvider));
        // These providers draw from accountUseCases and the domain component and feed only the P27
        // graph, so they stay local.
        AccountsServiceProvider accountsServiceProvider = new AccountsServiceProvider(accountUseCases);
        AccountsListProvider accountsListProvider = new AccountsListProvider(accountUseCases);
        AccountsUseCaseProvider accountsUseCaseProvider = new AccountsUseCaseProvider(accountUseCases);
        TinkLinkedAccountsProvider tinkLinkedAccountsProvider = new TinkLinkedAccountsProvider(domainComponent);
        TinkSessionProvider tinkSessionProvider = new TinkSessionProvider(domainComponent);
        // Builds the P27-only transaction-details factory from the accounts use case, connected
        // Tink accounts, Tink session and notificationsProvider; the trailing 2 is passed through
        // as given.
        TransactionDetailsFactory p27TransactionDetailsFactory = new TransactionDetailsFactory(accountsUseCaseProvider, tinkLinkedAccountsProvider, tinkSessionProvider, this.notificationsProvider, 2);
        // Reuses most standard-model providers and adds configRepositoryProvider,
        // dapRepositoryProvider, accountsListProvider, p27TransactionDetailsFactory and
        // featureFlagProvider, so every one of those must already be assigned.
        this.p27OverviewPresenterProvider = DoubleCheck.provider(new P27AccountsOverviewModelFactory(this.accountsRepositoryProvider, this.alroLiaProvider, this.personalisedContentProvider, this.connectedProvidersProvider, this.tinkGatewayProvider, this.tinkUseCaseProvider, accountsServiceProvider, this.pushManagerProvider, this.engineeringPreferencesProvider, this.configRepositoryProvider, this.dapRepositoryProvider, accountsListProvider, this.pendingMigrationsProvider, this.tinkRepositoryProvider, this.accountInfoPresenter, this.transactionDetailsPresenter, p27TransactionDetailsFactory, this.featureFlagProvider));
        // Receives the wrapped P27 model provider, as the standard view factory does. Unlike that
        // factory it gets no dapRepositoryProvider, pushManagerProvider or featureFlagProvider;
        // the trailing 0 is passed through as given.
        this.p27PresenterProvider = DoubleCheck.provider(new P27AccountsOverviewPresenterFactory(this.p27OverviewPresenterProvider, this.context, this.preferencesProvider, this.engineeringPreferencesProvider, this.configRepositoryProvider, this.transactionDetailsFactory, this.transactionDetailsPresenter, 0));
    }

    /**
     * Each call assembles a new presenter with a fresh UpdateProvidersModelImpl and
     * TinkTimestampCache, so no model or cache state carries over between presenters made here.
     * Every dependency is fetched directly from domainComponent or coreComponent and passed
     * through checkNotNullFromProvides before use.
     */
    public final UpdateProvidersPresenterImpl createUpdateProvidersPresenter() {
        DomainComponent domainComponent = this.domainComponent;
        UpdateTinkCredentialsUseCase updateTinkCredentialsUseCase = domainComponent.getUpdateTinkCredentialsUseCase();
        AppHelpers.checkNotNullFromProvides(updateTinkCredentialsUseCase);
        GetPendingMigrationsUseCase getPendingMigrationsUseCase = domainComponent.getPendingMigrationsUseCase();
        AppHelpers.checkNotNullFromProvides(getPendingMigrationsUseCase);
        // Created with new rather than fetched, so each presenter's model owns its own cache
        // instance.
        TinkTimestampCache tinkTimestampCache = new TinkTimestampCache();
        CallbackSink tinkSetupUseCase = domainComponent.getCallbackSink();
        AppHelpers.checkNotNullFromProvides(tinkSetupUseCase);
        GetConnectedProvidersUseCase getConnectedProvidersUseCase = domainComponent.getConnectedProvidersUseCase();
        AppHelpers.checkNotNullFromProvides(getConnectedProvidersUseCase);
        AppServices appServices = this.coreComponent;
        // The dispatcher goes only to the model; the presenter is not given it.
        CoroutineDispatcher ioDispatcher = appServices.getDispatcher();
        AppHelpers.checkNotNullFromProvides(ioDispatcher);
        // Constructor argument order: credentials update, pending migrations, timestamp cache,
        // callback sink, connected providers, dispatcher.
        UpdateProvidersModelImpl updateProvidersModel = new UpdateProvidersModelImpl(updateTinkCredentialsUseCase, getPendingMigrationsUseCase, tinkTimestampCache, tinkSetupUseCase, getConnectedProvidersUseCase, ioDispatcher);
        // The presenter's remaining inputs are resolved only after the model is complete:
        // environment info, SebPreferences, then the session use case.
        EnvironmentInfo environmentInfo = appServices.getEnvironmentInfo();
        AppHelpers.checkNotNullFromProvides(environmentInfo);
        SebPreferences sebPreferences = appServices.getSebPreferences();
        AppHelpers.checkNotNullFromProvides(sebPreferences);
        // This is the same SessionSource that NotificationsProvider supplies, here wrapped in
        // the GetSessionUseCase the presenter reads the session through.
        SessionSource connectivityMonitor = appServices.getConnectivityMonitor();
        AppHelpers.checkNotNullFromProvides(connectivityMonitor);
        return new UpdateProvidersPresenterImpl(updateProvidersModel, environmentInfo, sebPreferences, new GetSessionUseCase(connectivityMonitor));
    }

    /**
     * Each nested provider stores the component it was built with. On every get() it asks that
     * component again, checks the value with checkNotNullFromProvides and returns it as Object. It
     * caches nothing itself, so whether repeated calls give the same instance depends on the
     * component. This one returns getTinkSession() and feeds only the P27 transaction-details
     * factory.
     */
    public static final class TinkSessionProvider implements Provider {
        public final DomainComponent domainComponent;

        public TinkSessionProvider(DomainComponent domainComponent) {
            this.domainComponent = domainComponent;
        }

        @Override
        public final Object get() {
            TinkSession tinkSession = domainComponent.getTinkSession();
            AppHelpers.checkNotNullFromProvides(tinkSession);
            return tinkSession;
        }
    }

    /**
     * Returns GetConnectedTinkAccounts from getTinkLinkedAccounts. Like TinkSessionProvider, it is
     * created as a constructor local and consumed only by the P27 transaction-details factory.
     */
    public static final class TinkLinkedAccountsProvider implements Provider {
        public final DomainComponent domainComponent;

        public TinkLinkedAccountsProvider(DomainComponent domainComponent) {
            this.domainComponent = domainComponent;
        }

        @Override
        public final Object get() {
            GetConnectedTinkAccounts tinkLinkedAccounts = domainComponent.getTinkLinkedAccounts();
            AppHelpers.checkNotNullFromProvides(tinkLinkedAccounts);
            return tinkLinkedAccounts;
        }
    }

    /**
     * Returns the AccountsUseCase from accountUseCases; its only consumer is the P27
     * transaction-details factory.
     */
    public static final class AccountsUseCaseProvider implements Provider {
        public final AccountUseCases accountUseCases;

        public AccountsUseCaseProvider(AccountUseCases accountUseCases) {
            this.accountUseCases = accountUseCases;
        }

        @Override
        public final Object get() {
            AccountsUseCase accountsUseCase = accountUseCases.getAccountsUseCase();
            AppHelpers.checkNotNullFromProvides(accountsUseCase);
            return accountsUseCase;
        }
    }

    /**
     * get() returns the AccountSummary from getAccountSummary, which only the P27 model factory
     * receives.
     */
    public static final class AccountsListProvider implements Provider {
        public final AccountUseCases accountUseCases;

        public AccountsListProvider(AccountUseCases accountUseCases) {
            this.accountUseCases = accountUseCases;
        }

        @Override
        public final Object get() {
            AccountSummary accountsList = accountUseCases.getAccountSummary();
            AppHelpers.checkNotNullFromProvides(accountsList);
            return accountsList;
        }
    }

    /**
     * get() returns a DeleteP27AccountUseCase. The P27 model factory takes it in the argument
     * position where the standard model factory takes accountRepositoryProvider.
     */
    public static final class AccountsServiceProvider implements Provider {
        public final AccountUseCases accountUseCases;

        public AccountsServiceProvider(AccountUseCases accountUseCases) {
            this.accountUseCases = accountUseCases;
        }

        @Override
        public final Object get() {
            DeleteP27AccountUseCase accountsService = accountUseCases.getDeleteP27AccountUseCase();
            AppHelpers.checkNotNullFromProvides(accountsService);
            return accountsService;
        }
    }

    /**
     * Shared by the standard view factory and the P27 model factory, so both see the same constant
     * result.
     */
    public static final class FeatureFlagProvider implements Provider {
        public final AppServices coreComponent;

        public FeatureFlagProvider(AppServices coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final Object get() {
            coreComponent.getFeatureFlag();
            // The flag is queried, but the feature is always reported as disabled.
            return Boolean.FALSE;
        }
    }

    /**
     * get() returns NotificationPrefs. The standard view factory and both P27 factories use it;
     * the standard model factory does not.
     */
    public static final class ConfigRepositoryProvider implements Provider {
        public final AppServices coreComponent;

        public ConfigRepositoryProvider(AppServices coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final Object get() {
            NotificationPrefs configRepository = coreComponent.getNotificationPrefs();
            AppHelpers.checkNotNullFromProvides(configRepository);
            return configRepository;
        }
    }

    /**
     * get() returns the NavigationRepository from getDapRepository; consumed by the standard view
     * factory and the P27 model factory.
     */
    public static final class DapRepositoryProvider implements Provider {
        public final AppServices coreComponent;

        public DapRepositoryProvider(AppServices coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final Object get() {
            NavigationRepository navigationRepository = coreComponent.getDapRepository();
            AppHelpers.checkNotNullFromProvides(navigationRepository);
            return navigationRepository;
        }
    }

    /**
     * get() returns SebPreferences, the same accessor createUpdateProvidersPresenter calls
     * directly; consumed by both view presenter factories.
     */
    public static final class PreferencesProvider implements Provider {
        public final AppServices coreComponent;

        public PreferencesProvider(AppServices coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final Object get() {
            SebPreferences preferences = coreComponent.getSebPreferences();
            AppHelpers.checkNotNullFromProvides(preferences);
            return preferences;
        }
    }

    /**
     * get() returns the Android Context held by coreComponent; consumed by both view presenter
     * factories.
     */
    public static final class ContextProvider implements Provider {
        public final AppServices coreComponent;

        public ContextProvider(AppServices coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final Object get() {
            Context context = coreComponent.getContext();
            AppHelpers.checkNotNullFromProvides(context);
            return context;
        }
    }

    /**
     * Supplies the SessionSource returned by getConnectivityMonitor. The account-info factory
     * and both TransactionDetailsProvider factories are built from this provider.
     */
    public static final class NotificationsProvider implements Provider {
        public final AppServices coreComponent;

        public NotificationsProvider(AppServices coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final Object get() {
            // getConnectivityMonitor is called on every get(), so each factory built from this
            // provider asks coreComponent afresh.
            SessionSource connectivityMonitor = coreComponent.getConnectivityMonitor();
            AppHelpers.checkNotNullFromProvides(connectivityMonitor);
            return connectivityMonitor;
        }
    }

    /**
     * get() returns TinkRepository; passed to both overview model factories.
     */
    public static final class TinkRepositoryProvider implements Provider {
        public final DomainComponent domainComponent;

        public TinkRepositoryProvider(DomainComponent domainComponent) {
            this.domainComponent = domainComponent;
        }

        @Override
        public final Object get() {
            TinkRepository tinkRepository = domainComponent.getTinkRepository();
            AppHelpers.checkNotNullFromProvides(tinkRepository);
            return tinkRepository;
        }
    }

    /**
     * get() returns GetPendingMigrationsUseCase, the same accessor createUpdateProvidersPresenter
     * calls directly; passed to both model factories.
     */
    public static final class PendingMigrationsProvider implements Provider {
        public final DomainComponent domainComponent;

        public PendingMigrationsProvider(DomainComponent domainComponent) {
            this.domainComponent = domainComponent;
        }

        @Override
        public final Object get() {
            GetPendingMigrationsUseCase getPendingMigrationsUseCase = domainComponent.getPendingMigrationsUseCase();
            AppHelpers.checkNotNullFromProvides(getPendingMigrationsUseCase);
            return getPendingMigrationsUseCase;
        }
    }

    /**
     * get() returns EngineeringPreferences; all four overview factories, both models and both
     * views, receive this provider.
     */
    public static final class EngineeringPreferencesProvider implements Provider {
        public final AppServices coreComponent;

        public EngineeringPreferencesProvider(AppServices coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final Object get() {
            EngineeringPreferences preferences = coreComponent.getEngineeringPreferences();
            AppHelpers.checkNotNullFromProvides(preferences);
            return preferences;
        }
    }

    /**
     * Reads from the TinkComponent constructor argument and returns a PushMessagingManager. It
     * goes to both model factories and the standard view factory, not the P27 view factory.
     */
    public static final class PushManagerProvider implements Provider {
        public final TinkComponent pushComponent;

        public PushManagerProvider(TinkComponent pushComponent) {
            this.pushComponent = pushComponent;
        }

        @Override
        public final Object get() {
            PushMessagingManager manager = pushComponent.pushMessagingManager();
            AppHelpers.checkNotNullFromProvides(manager);
            return manager;
        }
    }

    /**
     * get() returns MasAccountsRepository; only the standard model factory receives it.
     */
    public static final class AccountRepositoryProvider implements Provider {
        public final RepositoryComponent repositoryComponent;

        public AccountRepositoryProvider(RepositoryComponent repositoryComponent) {
            this.repositoryComponent = repositoryComponent;
        }

        @Override
        public final Object get() {
            MasAccountsRepository masAccountsRepository = repositoryComponent.getMasAccountsRepository();
            AppHelpers.checkNotNullFromProvides(masAccountsRepository);
            return masAccountsRepository;
        }
    }

    /**
     * get() returns the TinkUseCase from getTinkUseCase. TinkGatewayProvider returns the same type
     * from getTinkGateway, and each model factory receives both, gateway first.
     */
    public static final class TinkUseCaseProvider implements Provider {
        public final DomainComponent domainComponent;

        public TinkUseCaseProvider(DomainComponent domainComponent) {
            this.domainComponent = domainComponent;
        }

        @Override
        public final Object get() {
            TinkUseCase tinkUseCase = domainComponent.getTinkUseCase();
            AppHelpers.checkNotNullFromProvides(tinkUseCase);
            return tinkUseCase;
        }
    }

    /**
     * Passed to both model factories in its own argument position, right after
     * connectedProvidersProvider.
     */
    public static final class TinkGatewayProvider implements Provider {
        public final DomainComponent domainComponent;

        public TinkGatewayProvider(DomainComponent domainComponent) {
            this.domainComponent = domainComponent;
        }

        @Override
        public final Object get() {
            TinkUseCase tinkGateway = domainComponent.getTinkGateway();
            AppHelpers.checkNotNullFromProvides(tinkGateway);
            return tinkGateway;
        }
    }

    /**
     * get() returns GetConnectedProvidersUseCase. Both model factories get this provider, and
     * createUpdateProvidersPresenter calls the same accessor directly.
     */
    public static final class ConnectedProvidersProvider implements Provider {
        public final DomainComponent domainComponent;

        public ConnectedProvidersProvider(DomainComponent domainComponent) {
            this.domainComponent = domainComponent;
        }

        @Override
        public final Object get() {
            GetConnectedProvidersUseCase getConnectedProvidersUseCase = domainComponent.getConnectedProvidersUseCase();
            AppHelpers.checkNotNullFromProvides(getConnectedProvidersUseCase);
            return getConnectedProvidersUseCase;
        }
    }

    /**
     * Returns the LazyRepository wrapper, not the repository it wraps. AlroLiaProvider and
     * AccountsRepositoryProvider behave the same way.
     */
    public static final class PersonalisedContentProvider implements Provider {
        public final RepositoryComponent repositoryComponent;

        public PersonalisedContentProvider(RepositoryComponent repositoryComponent) {
            this.repositoryComponent = repositoryComponent;
        }

        @Override
        public final Object get() {
            // The wrapper is handed out as-is; nothing in this component unwraps it.
            LazyRepository<PersonalisedContentRepository> repository = repositoryComponent.getPersonalisedContentRepository();
            AppHelpers.checkNotNullFromProvides(repository);
            return repository;
        }
    }

    /**
     * Unlike the other two LazyRepository providers, this one reads from coreComponent
     * (AppServices) rather than RepositoryComponent.
     */
    public static final class AlroLiaProvider implements Provider {
        public final AppServices coreComponent;

        public AlroLiaProvider(AppServices coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final Object get() {
            LazyRepository<AlroLiaRepository> repository = coreComponent.getAlroLiaRepository();
            AppHelpers.checkNotNullFromProvides(repository);
            return repository;
        }
    }

    /**
     * Returns LazyRepository<AccountsRepository>; both model factories take this provider as their
     * first argument.
     */
    public static final class AccountsRepositoryProvider implements Provider {
        public final RepositoryComponent repositoryComponent;

        public AccountsRepositoryProvider(RepositoryComponent repositoryComponent) {
            this.repositoryComponent = repositoryComponent;
        }

        @Override
        public final Object get() {
            LazyRepository<AccountsRepository> repository = repositoryComponent.getAccountsRepository();
            AppHelpers.checkNotNullFromProvides(repository);
            return repository;
        }
    }
}
