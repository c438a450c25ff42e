/*
 * Assembles the expenses screen's presenter graph from four components and hands the resulting
 * presenter to ExpensesFragment. The constructor passes fourteen providers to ExpensesFactory and
 * wraps that with DoubleCheck.provider. It then passes the wrapped provider, plus a
 * TransactionDetailsProvider built over LedgerProvider, to AllTransactionsFactory, wrapped the
 * same way. Builder collects the four components and build() runs that constructor, after which
 * inject() reads allTransactionsPresenter into the fragment's presenter field. Each nested
 * provider class forwards get() to one getter on AppServices, DomainComponent, AccountUseCases or
 * RepositoryComponent.
 */
package expenses;

import se.sollenia.accounts.details.account.mvp.alltransactions.AllTransactionsFactory;
import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsProvider;
import se.sollenia.accounts.expenses.mvp.ExpensesFactory;
import se.sollenia.accounts.expenses.mvp.ExpensesModel;
import se.sollenia.accounts.expenses.mvp.ExpensesPresenter;
import se.sollenia.accounts.expenses.repository.ExpensesRepository;
import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.core.app.main.BaseApplication;
import se.sollenia.core.app.util.SebPreferences;
import se.sollenia.lib.domain.accounts.AccountSummary;
import se.sollenia.lib.domain.tink.GetConnectedProvidersUseCase;
import se.sollenia.lib.domain.tink.GetPendingMigrationsUseCase;
import se.sollenia.lib.domain.tink.IkfListener;
import se.sollenia.lib.domain.tink.PaymentFormModel;
import se.sollenia.lib.domain.tink.PaymentsView;
import se.sollenia.lib.domain.tink.TinkPaymentsUseCase;
import se.sollenia.lib.domain.tink.UserSession;
import se.sollenia.lib.domain.tink.dataSourceHolder;
import app.accounts.di.AccountUseCases;
import analytics.SessionSource;
import app.di.AppServices;
import domain.DomainComponent;
import kotlinx.coroutines.internal.AppHelpers;
import support.lazy.LazyRepository;
import repositories.RepositoryComponent;

/**
 * Each build() creates a separate instance with its own providers and DoubleCheck wrappers, so two
 * instances share only the components passed in.
 */
public final class ExpensesComponent {
    public final DomainComponent domainComponent;
    /**
     * DoubleCheck-wrapped ExpensesFactory, typed for ExpensesModel; AllTransactionsFactory
     * receives this provider itself rather than a value from it.
     */
    public inject.Provider<ExpensesModel> expensesPresenter;
    /**
     * DoubleCheck-wrapped AllTransactionsFactory typed for ExpensesPresenter; inject() is where it
     * is read.
     */
    public inject.Provider<ExpensesPresenter> allTransactionsPresenter;

    /**
     * The second ExpensesFactory slot is a lambda, not a nested class: each get() builds a fresh
     * FetchTinkStatisticsUseCase through the domain component and returns its repository, with no
     * checkNotNullFromProvides step. Code in this constructor calls no component getter itself; it
     * only creates the providers that will.
     */
    public ExpensesComponent(final AppServices appComponent,
                             final RepositoryComponent repositoryComponent,
                             final DomainComponent domain,
                             final AccountUseCases accounts) {
        domainComponent = domain;
        // The fourteen providers are positional. Each implements raw inject.Provider and its get() returns
        // Object, so swapping two of them still compiles; only the order here ties each one to its
        // slot in ExpensesFactory. TinkProviderProvider is passed before TinkDataProvider, the
        // reverse of their declaration order.
        expensesPresenter = app.di2.DoubleCheck.provider(
            new ExpensesFactory(new ExpensesRepositoryProvider(repositoryComponent),
                                () -> domain.fetchTinkStatisticsUseCase().getRepository(),
                                new PendingMigrationsProvider(domain),
                                new ConnectedProvidersProvider(domain),
                                new TinkCredentialsProvider(domain),
                                new TinkUseCaseProvider(domain),
                                new TinkRequestProvider(domain),
                                new EngineeringPreferencesProvider(appComponent),
                                new TinkProviderProvider(domain),
                                new TinkDataProvider(domain),
                                new AccountsProvider(accounts),
                                new UserSessionProvider(domain),
                                new ApplicationProvider(appComponent),
                                new PreferencesProvider(appComponent))
        );
        // Built over LedgerProvider alone; the raw inject.Provider type leaves its value type
        // unchecked at compile time.
        final inject.Provider transactionDetailsProvider = TransactionDetailsProvider.create(
            new LedgerProvider(appComponent));
        // Receives the expenses provider, not a value from it, so AllTransactionsFactory decides
        // when ExpensesFactory runs.
        allTransactionsPresenter = app.di2.DoubleCheck.provider(
            new AllTransactionsFactory(expensesPresenter, transactionDetailsProvider, 3));
    }

    /** The graph as the expenses screen builds it (ExpensesFragment.onAttach). */
    public static Builder builder() {
        // Returns a fresh Builder on each call; Builders share no state.
        return new Builder();
    }

    /** Hands the screen its presenter, the expenses presenter over the model built above. */
    public void inject(final se.sollenia.accounts.expenses.ExpensesFragment fragment) {
        // Overwrites any presenter the fragment already holds; each call reads
        // allTransactionsPresenter.get() again.
        fragment.presenter = allTransactionsPresenter.get();
    }

    /** Takes the app graph, the session's Tink (analytics) and account use cases and the app's repositories. */
    public static final class Builder {
        /**
         * Fields start null; each is set only by its setter below.
         */
        private AppServices appComponent;
        private DomainComponent domain;
        private AccountUseCases accounts;
        private RepositoryComponent repositoryComponent;

        /**
         * Each setter replaces the stored value and returns this, so calling the same setter twice
         * keeps the later value.
         */
        public Builder appComponent(final AppServices component) { appComponent = component; return this; }

        /**
         * The DomainComponent behind the migration, connected-provider, Tink and user-session
         * providers and the statistics lambda.
         */
        public Builder analyticsSubcomponent(final DomainComponent component) { domain = component; return this; }

        /**
         * Only AccountsProvider reads this, for getAccountSummary.
         */
        public Builder accountsSubcomponent(final AccountUseCases component) { accounts = component; return this; }

        /**
         * Only ExpensesRepositoryProvider reads this.
         */
        public Builder sebAppDependencies(final RepositoryComponent component) { repositoryComponent = component; return this; }

        /**
         * No null checks: an unset component stays null, is stored in its providers and fails with
         * NullPointerException only when one of them calls a getter on it.
         */
        public ExpensesComponent build() {
            return new ExpensesComponent(appComponent, repositoryComponent, domain, accounts);
        }
    }

    /**
     * Every provider below has this shape: get() calls one component getter on each call, passes
     * the result to AppHelpers.checkNotNullFromProvides and returns it as Object. Nothing is stored between calls, so the
     * component decides whether repeated calls share an instance.
     */
    public static final class ExpensesRepositoryProvider implements inject.Provider {
        public final RepositoryComponent repositoryComponent;

        public ExpensesRepositoryProvider(final RepositoryComponent component) {
            repositoryComponent = component;
        }

        @Override
        public final Object get() {
            // Returns the LazyRepository wrapper itself, not an ExpensesRepository; unwrapping it
            // is left to whoever receives it.
            LazyRepository<ExpensesRepository> lazyRepository = this.repositoryComponent.getExpensesRepository();
            AppHelpers.checkNotNullFromProvides(lazyRepository);
            return lazyRepository;
        }
    }

    /**
     * Third ExpensesFactory slot; with DomainComponentImpl behind it, each get() builds a new
     * GetPendingMigrationsUseCase.
     */
    public static final class PendingMigrationsProvider implements inject.Provider {
        public final DomainComponent domainComponent;

        public PendingMigrationsProvider(final DomainComponent component) {
            domainComponent = component;
        }

        @Override
        public final Object get() {
            GetPendingMigrationsUseCase pendingMigrationsUseCase = this.domainComponent.getPendingMigrationsUseCase();
            AppHelpers.checkNotNullFromProvides(pendingMigrationsUseCase);
            return pendingMigrationsUseCase;
        }
    }

    /**
     * Fourth slot; its value is whatever AppComponentImpl.createConnectedProvidersUseCase returns
     * when DomainComponentImpl is the domain component.
     */
    public static final class ConnectedProvidersProvider implements inject.Provider {
        public final DomainComponent domainComponent;

        public ConnectedProvidersProvider(final DomainComponent component) {
            domainComponent = component;
        }

        @Override
        public final Object get() {
            GetConnectedProvidersUseCase connectedProvidersUseCase = this.domainComponent.getConnectedProvidersUseCase();
            AppHelpers.checkNotNullFromProvides(connectedProvidersUseCase);
            return connectedProvidersUseCase;
        }
    }

    /**
     * Fifth slot; returns the domain's PaymentsView under this class name.
     */
    public static final class TinkCredentialsProvider implements inject.Provider {
        public final DomainComponent domainComponent;

        public TinkCredentialsProvider(final DomainComponent component) {
            domainComponent = component;
        }

        @Override
        public final Object get() {
            PaymentsView paymentsView = this.domainComponent.getPaymentsView();
            AppHelpers.checkNotNullFromProvides(paymentsView);
            return paymentsView;
        }
    }

    /**
     * Sixth slot; with DomainComponentImpl the IkfListener wraps its own PaymentsView, separate
     * from the one TinkCredentialsProvider returns.
     */
    public static final class TinkUseCaseProvider implements inject.Provider {
        public final DomainComponent domainComponent;

        public TinkUseCaseProvider(final DomainComponent component) {
            domainComponent = component;
        }

        @Override
        public final Object get() {
            IkfListener ikfListener = this.domainComponent.getIkfListener();
            AppHelpers.checkNotNullFromProvides(ikfListener);
            return ikfListener;
        }
    }

    /**
     * Seventh slot, returning the domain's PaymentFormModel.
     */
    public static final class TinkRequestProvider implements inject.Provider {
        public final DomainComponent domainComponent;

        public TinkRequestProvider(final DomainComponent component) {
            domainComponent = component;
        }

        @Override
        public final Object get() {
            PaymentFormModel paymentFormModel = this.domainComponent.getPaymentFormModel();
            AppHelpers.checkNotNullFromProvides(paymentFormModel);
            return paymentFormModel;
        }
    }

    /**
     * Eighth slot; this, ApplicationProvider and PreferencesProvider are the slots that read
     * AppServices.
     */
    public static final class EngineeringPreferencesProvider implements inject.Provider {
        public final AppServices appComponent;

        public EngineeringPreferencesProvider(final AppServices component) {
            appComponent = component;
        }

        @Override
        public final Object get() {
            EngineeringPreferences engineeringPreferences = this.appComponent.getEngineeringPreferences();
            AppHelpers.checkNotNullFromProvides(engineeringPreferences);
            return engineeringPreferences;
        }
    }

    /**
     * Tenth slot, after TinkProviderProvider in the ninth.
     */
    public static final class TinkDataProvider implements inject.Provider {
        public final DomainComponent domainComponent;

        public TinkDataProvider(final DomainComponent component) {
            domainComponent = component;
        }

        @Override
        public final Object get() {
            TinkPaymentsUseCase tinkPayments = this.domainComponent.getTinkPaymentsUseCase();
            AppHelpers.checkNotNullFromProvides(tinkPayments);
            return tinkPayments;
        }
    }

    /**
     * Ninth slot; returns the domain's dataSourceHolder.
     */
    public static final class TinkProviderProvider implements inject.Provider {
        public final DomainComponent domainComponent;

        public TinkProviderProvider(final DomainComponent component) {
            domainComponent = component;
        }

        @Override
        public final Object get() {
            dataSourceHolder dataSource = this.domainComponent.getDataSourceHolder();
            AppHelpers.checkNotNullFromProvides(dataSource);
            return dataSource;
        }
    }

    /**
     * Eleventh slot and the only provider built over AccountUseCases; with DomainComponentImpl
     * each get() yields a new AccountSummary over a new accounts-and-cards use case.
     */
    public static final class AccountsProvider implements inject.Provider {
        public final AccountUseCases paymentsComponent;
        public AccountsProvider(final AccountUseCases component) {
            paymentsComponent = component;
        }

        @Override
        public final Object get() {
            final AccountSummary accountSummary = paymentsComponent.getAccountSummary();
            AppHelpers.checkNotNullFromProvides(accountSummary);
            return accountSummary;
        }
    }

    /**
     * Twelfth slot; returns the domain's UserSession.
     */
    public static final class UserSessionProvider implements inject.Provider {
        public final DomainComponent domainComponent;
        public UserSessionProvider(final DomainComponent component) {
            domainComponent = component;
        }

        @Override
        public final Object get() {
            final UserSession userSession = domainComponent.getUserSession();
            AppHelpers.checkNotNullFromProvides(userSession);
            return userSession;
        }
    }

    /**
     * Thirteenth slot: the BaseApplication from AppServices.
     */
    public static final class ApplicationProvider implements inject.Provider {
        public final AppServices appComponent;
        public ApplicationProvider(final AppServices component) {
            appComponent = component;
        }

        @Override
        public final Object get() {
            final BaseApplication application = appComponent.getApplication();
            AppHelpers.checkNotNullFromProvides(application);
            return application;
        }
    }

    /**
     * Fourteenth and last slot: SebPreferences from AppServices.
     */
    public static final class PreferencesProvider implements inject.Provider {
        public final AppServices appComponent;
        public PreferencesProvider(final AppServices component) {
            appComponent = component;
        }

        @Override
        public final Object get() {
            final SebPreferences preferences = appComponent.getSebPreferences();
            AppHelpers.checkNotNullFromProvides(preferences);
            return preferences;
        }
    }

    /**
     * Used only for TransactionDetailsProvider.createFeatureFactory. get() returns the
     * SessionSource produced by getConnectivityMonitor.
     */
    public static final class LedgerProvider implements inject.Provider {
        public final AppServices appComponent;
        public LedgerProvider(final AppServices component) {
            appComponent = component;
        }

        @Override
        public final Object get() {
            // Typed SessionSource though read from getConnectivityMonitor; it is returned
            // unchanged.
            SessionSource analyticsTracker = this.appComponent.getConnectivityMonitor();
            AppHelpers.checkNotNullFromProvides(analyticsTracker);
            return analyticsTracker;
        }
    }
}
