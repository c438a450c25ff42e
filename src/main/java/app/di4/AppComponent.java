/*
 * Builds the application-level object graph from an AppServices instance. initialize creates small
 * providers that each read one service from AppServices on every get(), combines them into feature
 * factories, and stores the results in public fields. The navigation provider and the five
 * LazyRepository providers are wrapped with DoubleCheck.wrap. The plain service providers stay
 * unwrapped and are kept as fields, so NotificationComponent can build its own providers from
 * them. Fields are assigned in dependency order, so no factory receives a field that is still
 * null. The two AppGraph methods look up the session component and the application through the
 * context that AppServices holds.
 */
package app.di4;

import android.content.Context;

import analytics.SessionSource;
import app.lorvevia.navigation.AppNavigator;
import app.core.BackendProvider;
import app.di.AppServices;
import app.di2.DoubleCheck;
import appdi.AppGraph;
import features.FeatureFlags;
import inject.Provider;
import app.prefs.DemoModePrefs;
import app.prefs.LocalePrefs;
import app.prefs.NotificationPrefs;
import support.lazy.LazyRepository;

import com.squareup.moshi.Moshi;

import retrofit2.Retrofit;

import se.sollenia.accountinfo.AccountInfoModule;
import se.sollenia.accountinfo.p27.mvp.PresenterFactory;
import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsProvider;
import se.sollenia.accounts.details.account.fragment.mvp.transactiondetails.TransactionDetailsFactory;
import se.sollenia.accounts.details.creditcard.details.mvp.CreditCardDetailsProvider;
import se.sollenia.accounts.expenses.repository.ExpensesRepository;
import se.sollenia.accounts.notifications.onboarding.mvp.OnboardingPresenterFactory;
import se.sollenia.accounts.payments.repository.PaymentsRepository;
import se.sollenia.accounts.repository.AccountsRepository;
import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.core.app.navigation.NavigationProvider;
import se.sollenia.core.app.navigation.NoOpCallbackProvider;
import se.sollenia.core.app.navigation.NoOpListenerProvider;
import se.sollenia.core.app.navigation.PendingActionFactoryProvider;
import se.sollenia.core.app.util.SebPreferences;
import se.sollenia.dap.repository.NavigationRepository;
import se.sollenia.loans.overview.repository.LoansRepository;
import se.sollenia.model.mas.adapter.MasAdapter;
import se.sollenia.network.api.nothubservice.NotHubService;
import se.sollenia.network.api.personalisedcontent.PersonalisedContentService;
import se.sollenia.personalisedcontent.PersonalisedContentRepository;
import se.sollenia.savings.overview.repository.SavingsRepository;

/**
 * Component wiring navigation and repository providers from the given {@link AppServices}.
 */
public final class AppComponent extends component.SebAppComponent implements AppGraph {

    //dependencies
    public final AppServices dependencies;

    /**
     * Refers to this same object; it is final and set at construction.
     */
    public final AppComponent self = this;
    /**
     * One of seven navigator providers. initialize must assign all seven before
     * navigationProvider, which receives them through NavigationProvider.
     */
    public Provider<AppNavigator.BuntFlowNavigator> routeProvider;
    public Provider<AppNavigator.IntentBuntResolver> screenProvider;
    public Provider<AppNavigator.ReservedNavigationMarkerTwo> tabProvider;
    public Provider<AppNavigator.SupportNavigator> dialogProvider;
    /**
     * Held as the concrete nested class rather than Provider. NotificationComponent reads several
     * such fields with exactly these types.
     */
    public AppComponent.EngineeringPreferencesProvider engineeringPreferencesProvider;
    public Provider<AppNavigator.ToolsNavigator> sheetProvider;
    public Provider<AppNavigator.AgreementFlowNavigator> bannerProvider;
    public Provider<AppNavigator.ReservedNavigationMarker> cardProvider;
    /**
     * Top-level navigator, built from the seven navigator providers above.
     */
    public Provider<AppNavigator> navigationProvider;
    public AppComponent.MasAdapterProvider masAdapterProvider;
    public AppComponent.DeviceProvider deviceProvider;
    /**
     * One of five LazyRepository providers. Each wraps a switching factory around feature
     * providers built in initialize.
     */
    public Provider<LazyRepository<AccountsRepository>> accountsRepositoryProvider;
    public Provider<LazyRepository<ExpensesRepository>> expensesRepositoryProvider;
    public Provider<LazyRepository<LoansRepository>> loansRepositoryProvider;
    public Provider<LazyRepository<PaymentsRepository>> paymentsRepositoryProvider;
    public Provider<LazyRepository<SavingsRepository>> savingsRepositoryProvider;
    public AppComponent.ContextProvider contextProvider;
    public Provider<LazyRepository<PersonalisedContentRepository>> personalisedContentRepositoryProvider;
    /**
     * This field and the five after it have no consumer inside initialize. NotificationComponent
     * reads them.
     */
    public AppComponent.NotHubServiceProvider notHubServiceProvider;
    public AppComponent.DataProvider dataProvider;
    public AppComponent.MoshiProvider moshiProvider;
    public AppComponent.CoreProvider coreProvider;
    public AppComponent.RetrofitProvider retrofitProvider;
    public AppComponent.ScopeProvider scopeProvider;

    /**
     * The dependencies field is set before initialize runs, although initialize reads its
     * parameter rather than the field. sessionComponent, refreshComponent and
     * FeatureModuleProvider use the field.
     */
    public AppComponent(AppModule appModule, AppServices dependencies) {
        super(dependencies);
        this.dependencies = dependencies;

        initialize(appModule, dependencies);
    }

    /** The application's session graph and the application itself, as AppGraph hands them out. */
    @Override
    public appdi.SessionComponent sessionComponent() {
        // Resolved from the application context on every call; this component stores nothing for
        // it.
        return se.sollenia.core.app.main.BaseApplication.Companion.sessionComponent(dependencies.getContext());
    }

    @Override
    public se.sollenia.core.app.main.BaseApplication refreshComponent() {
        return se.sollenia.core.app.main.BaseApplication.from(dependencies.getContext());
    }

    /**
     * Assigns every provider field. A field used as a constructor argument must already be
     * assigned here, or the factory receives null.
     */
    private void initialize(final AppModule navigationModule, final AppServices dependenciesParam) {
        // routeProvider and dialogProvider take the navigation module. The screen, tab and card
        // providers wrap shared static INSTANCE objects from their holders.
        this.routeProvider = DoubleCheck.wrap(new BuntFlowNavigatorFactory(navigationModule));
        this.screenProvider = DoubleCheck.wrap(PendingActionFactoryProvider.InstanceHolder.INSTANCE);
        this.tabProvider = DoubleCheck.wrap(NoOpCallbackProvider.InstanceHolder.INSTANCE);
        this.dialogProvider = DoubleCheck.wrap(new SupportNavigatorFactory(navigationModule));
        // Assigned early because the AccountInfoModule below, OnboardingPresenterFactory and
        // TransactionDetailsFactory all take it.
        this.engineeringPreferencesProvider = new AppComponent.EngineeringPreferencesProvider(dependenciesParam);

        // This AccountInfoModule feeds only the tools navigator factory. A second one, built from
        // the MAS adapter, serves the loans repository.
        AccountInfoModule accountInfoModule = new AccountInfoModule(this.engineeringPreferencesProvider, 11);

        this.sheetProvider = DoubleCheck.wrap(new ToolsNavigatorFactory(navigationModule, accountInfoModule));

        // Kept local: its only consumer is this TransactionDetailsProvider, which feeds the
        // agreement-flow navigator.
        AppComponent.DapRepositoryProvider dapRepositoryProvider = new AppComponent.DapRepositoryProvider(dependenciesParam);
        TransactionDetailsProvider transactionDetailsProvider =
                new TransactionDetailsProvider(dapRepositoryProvider, 13);

        this.bannerProvider = DoubleCheck.wrap(new AgreementFlowNavigatorFactory(navigationModule, transactionDetailsProvider));
        this.cardProvider = DoubleCheck.wrap(NoOpListenerProvider.InstanceHolder.INSTANCE);

        // All seven navigator fields must be assigned by this point. NavigationProvider receives
        // them in this fixed order.
        NavigationProvider navigationModule1 = new NavigationProvider(
                this.routeProvider,
                this.screenProvider,
                this.tabProvider,
                this.dialogProvider,
                this.sheetProvider,
                this.bannerProvider,
                this.cardProvider
        );

        // The navigation module is passed alongside the composed NavigationProvider, and the
        // integer is passed as it stands.
        this.navigationProvider = DoubleCheck.wrap(new SwitchingFactory(navigationModule, navigationModule1, 1));
        // Assigned before any repository factory, because the credit card, presenter, account info
        // and onboarding factories below all take it.
        this.masAdapterProvider = new AppComponent.MasAdapterProvider(dependenciesParam);

        // Local, because only the first CreditCardDetailsProvider uses SebPreferences.
        AppComponent.PreferencesProvider preferencesProvider =
                new AppComponent.PreferencesProvider(dependenciesParam);

        // Goes to both CreditCardDetailsProviders.
        this.deviceProvider = new AppComponent.DeviceProvider(dependenciesParam);

        CreditCardDetailsProvider creditCardDetailsProvider =
                new CreditCardDetailsProvider(masAdapterProvider, preferencesProvider, deviceProvider, 2);

        // Must be assigned before the payments chain, because OnboardingPresenterFactory takes
        // this field.
        this.accountsRepositoryProvider =
                DoubleCheck.wrap(new SwitchingFactory(navigationModule, creditCardDetailsProvider, 0));
        // Expenses depend only on the MAS adapter, through PresenterFactory.
        PresenterFactory presenterFactory25 = new PresenterFactory(masAdapterProvider, 3);

        this.expensesRepositoryProvider = DoubleCheck.wrap(new RepositorySwitchingFactory(navigationModule, presenterFactory25, 0));
        AccountInfoModule accountInfoModule1 = new AccountInfoModule(masAdapterProvider, 25);

        // Loans use the AccountInfoModule built from the MAS adapter, not the one built from
        // engineering preferences.
        this.loansRepositoryProvider =
                DoubleCheck.wrap(new ContentSwitchingFactory(navigationModule, accountInfoModule1, 0));
        // Yields the session source for the second TransactionDetailsProvider. The first one
        // above is built from the dap repository.
        AppComponent.SecurityProvider securityProvider = new AppComponent.SecurityProvider(dependenciesParam);
        // Differs from the first TransactionDetailsProvider in its source and its integer
        // argument. It reaches only OnboardingPresenterFactory.
        TransactionDetailsProvider transactionDetailsProvider1 =
                new TransactionDetailsProvider(securityProvider, 25);
        // Takes the accounts repository provider itself, so the payments repository depends on the
        // accounts one, alongside the MAS adapter, session source and engineering preferences.
        OnboardingPresenterFactory onboardingPresenterFactory =
                new OnboardingPresenterFactory(accountsRepositoryProvider, masAdapterProvider, transactionDetailsProvider1, engineeringPreferencesProvider, 3);
        this.paymentsRepositoryProvider = DoubleCheck.wrap(new RepositorySwitchingFactory(navigationModule, onboardingPresenterFactory, 1));

        // Yields FeatureFlags and reaches only the second CreditCardDetailsProvider.
        AppComponent.TrackerProvider trackerProvider = new AppComponent.TrackerProvider(dependenciesParam);

        // Differs from the first CreditCardDetailsProvider in three ways: FeatureFlags replaces
        // SebPreferences, the device provider moves to second position, and the integer is 6.
        CreditCardDetailsProvider creditCardDetailsProvider1 =
                new CreditCardDetailsProvider(masAdapterProvider, deviceProvider, trackerProvider, 6);

        this.savingsRepositoryProvider =
                DoubleCheck.wrap(new SwitchingFactory(navigationModule, creditCardDetailsProvider1, 2));
        // Stored as a field because NotificationComponent also reads it; here it feeds
        // TransactionDetailsFactory.
        this.contextProvider = new AppComponent.ContextProvider(dependenciesParam);
        AppComponent.PersonalisedContentServiceProvider personalisedContentServiceProvider =
                new AppComponent.PersonalisedContentServiceProvider(dependenciesParam);

        // Yields DemoModePrefs and is used only by TransactionDetailsFactory.
        AppComponent.RepositoryProvider repositoryProvider = new AppComponent.RepositoryProvider(dependenciesParam);

        TransactionDetailsFactory transactionDetailsFactory =
                new TransactionDetailsFactory(contextProvider, personalisedContentServiceProvider, engineeringPreferencesProvider, repositoryProvider, 4);

        // The last LazyRepository provider. It relies on engineeringPreferencesProvider, which was
        // assigned near the start.
        this.personalisedContentRepositoryProvider =
                DoubleCheck.wrap(new ContentSwitchingFactory(navigationModule, transactionDetailsFactory, 1));
        // The remaining six providers are only stored, for NotificationComponent to read.
        this.notHubServiceProvider = new AppComponent.NotHubServiceProvider(dependenciesParam);
        this.dataProvider = new AppComponent.DataProvider(dependenciesParam);
        this.moshiProvider = new AppComponent.MoshiProvider(dependenciesParam);
        this.coreProvider = new AppComponent.CoreProvider(dependenciesParam);
        this.retrofitProvider = new AppComponent.RetrofitProvider(dependenciesParam);
        this.scopeProvider = new AppComponent.ScopeProvider(dependenciesParam);
    }

    /**
     * Raw Provider, so get() returns Object and consumers cast the result. Each get() reads
     * dependencies again and passes the value to AppHelpers.checkNotNullFromProvides before returning it; nothing is cached.
     */
    public static final class EngineeringPreferencesProvider implements Provider {
        public final AppServices dependencies;

        public EngineeringPreferencesProvider(final AppServices dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            EngineeringPreferences preferences = dependencies.getEngineeringPreferences();
            kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(preferences);
            return preferences;
        }
    }

    /**
     * Supplies the NavigationRepository from getDapRepository, read on each get(). It is used only
     * inside initialize and never stored in a field.
     */
    public static final class DapRepositoryProvider implements Provider {
        public final AppServices dependencies;

        public DapRepositoryProvider(final AppServices dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            NavigationRepository repository = dependencies.getDapRepository();
            kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(repository);
            return repository;
        }
    }

    /**
     * Supplies the MasAdapter. Five factories in initialize share it, and so does the card
     * services provider in NotificationComponent.
     */
    public static final class MasAdapterProvider implements Provider {
        public final AppServices dependencies;

        public MasAdapterProvider(final AppServices dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            MasAdapter adapter = dependencies.getMasAdapter();
            kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(adapter);
            return adapter;
        }
    }

    /**
     * Supplies SebPreferences; only a local variable in initialize holds it.
     */
    public static final class PreferencesProvider implements Provider {
        public final AppServices dependencies;

        public PreferencesProvider(final AppServices dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            SebPreferences preferences = dependencies.getSebPreferences();
            kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(preferences);
            return preferences;
        }
    }

    /**
     * Supplies the BackendProvider that getCustomerChatService returns, read again on every get().
     */
    public static final class DeviceProvider implements Provider {
        public final AppServices dependencies;

        public DeviceProvider(final AppServices dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            BackendProvider backendProvider = dependencies.getCustomerChatService();
            kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(backendProvider);
            return backendProvider;
        }
    }

    /**
     * Supplies the FeatureFlags from getFeatureFlags on each get().
     */
    public static final class TrackerProvider implements Provider {
        public final AppServices dependencies;

        public TrackerProvider(final AppServices dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            FeatureFlags featureFlags = dependencies.getFeatureFlags();
            kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(featureFlags);
            return featureFlags;
        }
    }

    /**
     * Supplies the Android Context from AppServices. This component and NotificationComponent both
     * build on it.
     */
    public static final class ContextProvider implements Provider {
        public final AppServices dependencies;

        public ContextProvider(final AppServices dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            Context context = dependencies.getContext();
            kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(context);
            return context;
        }
    }

    /**
     * Supplies the PersonalisedContentService, used only by TransactionDetailsFactory.
     */
    public static final class PersonalisedContentServiceProvider implements Provider {
        public final AppServices dependencies;

        public PersonalisedContentServiceProvider(final AppServices dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            PersonalisedContentService service = dependencies.getPersonalisedContentService();
            kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(service);
            return service;
        }
    }

    /**
     * Supplies DemoModePrefs from getDemoModePrefs on each get().
     */
    public static final class RepositoryProvider implements Provider {
        public final AppServices dependencies;

        public RepositoryProvider(final AppServices dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            DemoModePrefs prefs = dependencies.getDemoModePrefs();
            kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(prefs);
            return prefs;
        }
    }

    /**
     * Supplies the NotHubService. Only NotificationComponent's card services provider takes it.
     */
    public static final class NotHubServiceProvider implements Provider {
        public final AppServices dependencies;

        public NotHubServiceProvider(final AppServices dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            NotHubService service = dependencies.getNotHubService();
            kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(service);
            return service;
        }
    }

    /**
     * Returns the session source getAnalyticsTracker gives.
     */
    public static final class SecurityProvider implements Provider {
        public final AppServices dependencies;

        public SecurityProvider(final AppServices dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            SessionSource tracker = dependencies.getAnalyticsTracker();
            kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(tracker);
            return tracker;
        }
    }

    /**
     * Supplies LocalePrefs. NotificationComponent passes it to both the card services provider and
     * the push messaging manager factory.
     */
    public static final class DataProvider implements Provider {
        public final AppServices dependencies;

        public DataProvider(final AppServices dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            LocalePrefs prefs = dependencies.getLocalePrefs();
            kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(prefs);
            return prefs;
        }
    }

    /**
     * Returns the Moshi from getMoshi(). It goes to PushMessagingManagerFactory.
     */
    public static final class MoshiProvider implements Provider {
        public final AppServices dependencies;

        public MoshiProvider(final AppServices dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            Moshi moshi = dependencies.getMoshi();
            kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(moshi);
            return moshi;
        }
    }

    /**
     * Supplies NotificationPrefs, consumed by PushMessagingManagerFactory in
     * NotificationComponent.
     */
    public static final class CoreProvider implements Provider {
        public final AppServices dependencies;

        public CoreProvider(final AppServices dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            NotificationPrefs prefs = dependencies.getNotificationPrefs();
            kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(prefs);
            return prefs;
        }
    }

    /**
     * Returns the Retrofit from getRetrofit(). NotificationComponent wraps it in a PresenterFactory
     * before it reaches TinkRepositoryFactory.
     */
    public static final class RetrofitProvider implements Provider {
        public final AppServices dependencies;

        public RetrofitProvider(final AppServices dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            Retrofit retrofit = dependencies.getRetrofit();
            kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(retrofit);
            return retrofit;
        }
    }

    /**
     * Returns the IO dispatcher. NotificationComponent hands it to TinkRepositoryFactory.
     */
    public static final class ScopeProvider implements Provider {
        public final AppServices dependencies;

        public ScopeProvider(final AppServices dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            kotlinx.coroutines.CoroutineDispatcher dispatcher = dependencies.getDispatcher();
            kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(dispatcher);
            return dispatcher;
        }
    }
}
