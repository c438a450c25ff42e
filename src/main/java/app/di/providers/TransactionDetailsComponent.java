/*
 * Builds the object graph for the transaction details fragment. A Builder collects an account id,
 * an optional transaction id and event, and several components, and build() turns them into a
 * ComponentImpl. ComponentImpl's constructor wires small Provider classes, each fetching one
 * dependency from a component, into the model factory, then passes the wrapped model provider into
 * the presenter factory. inject() then fills a fragment's engineering preferences and presenter.
 * Calls go builder(), then setters, then build(), then inject(); later setter calls do not reach
 * an already built ComponentImpl.
 */
package app.di.providers;

import android.content.Context;

import app.accounts.di.AccountUseCases;
import app.core.BackendProvider;
import app.di.AppServices;
import app.di2.DoubleCheck;
import app.di2.InstanceProvider;
import inject.Provider;
import kotlinx.coroutines.internal.AppHelpers;
import app.di.accounts.AccountsComponent;
import se.sollenia.accounts.details.account.mvp.accountdetails.AccountDetailsModelFactory;
import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsProvider;
import se.sollenia.accounts.details.account.p27.P27TransactionDetailsFragment;
import se.sollenia.accounts.details.account.fragment.mvp.transactiondetails.TransactionDetailsModel;
import se.sollenia.accounts.details.account.fragment.mvp.transactiondetails.TransactionDetailsModelFactory;
import se.sollenia.accounts.details.account.fragment.mvp.transactiondetails.P27TransactionDetailsPresenter;
import se.sollenia.accounts.details.account.fragment.mvp.transactiondetails.TransactionDetailsPresenterFactory;
import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.lib.data.repositories.futureevents.FutureEventsRepository;
import se.sollenia.lib.domain.accounts.FindAccountTransactionUseCase;
import se.sollenia.lib.domain.accounts.FindExternalAccountTransactionUseCase;
import se.sollenia.lib.domain.accounts.GetAccountTransactionDetailsUseCase;
import se.sollenia.lib.domain.accounts.GetAllFutureEventsForAccountUseCase;
import se.sollenia.lib.domain.accounts.GetAllFutureEventsUseCase;
import se.sollenia.lib.domain.accounts.GetTinkifiedAccountUseCase;
import se.sollenia.lib.domain.model.accounts.AccountTransaction;
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount;
import se.sollenia.lib.domain.model.futureevents.FutureEvents;
import se.sollenia.lib.domain.tink.GetTinkCategoriesUseCase;
import se.sollenia.model.mas.adapter.MasAdapter;
import domain.DomainComponent;

public final class TransactionDetailsComponent {

    /**
     * Collects inputs through chained setters. The four component setters reject null at once,
     * while appServices, accountId, transactionId and event accept any value.
     */
    public static final class Builder {

        public TinkifiedAccount.Id accountId;

        /**
         * Optional; when it is null, ComponentImpl gives the model factory InstanceProvider.EMPTY
         * in its place.
         */
        public AccountTransaction.Id transactionId;

        /**
         * Optional like transactionId, with the same EMPTY fallback in ComponentImpl.
         */
        public FutureEvents.Event event;

        public AppServices appServices;

        /**
         * Set through setModule; build requires it alongside the other five inputs it checks.
         */
        public AccountsComponent repositoryComponent;

        public AccountUseCases accountUseCases;

        public DomainComponent domainComponent;

        public app.di.RepositoryComponent futureEventsComponent;

        public final Builder setModule(AccountsComponent repositoryComponent) {
            // getClass() dereferences the argument, so a null module throws NullPointerException
            // here rather than later in build.
            repositoryComponent.getClass();
            this.repositoryComponent = repositoryComponent;
            return this;
        }

        /**
         * Each call creates a new ComponentImpl, so two builds give two graphs with separate
         * providers and wrappers.
         */
        public final ComponentImpl build() {
            // Six inputs are passed to AppHelpers.checkBuilderRequirement along with their class. transactionId and event are
            // not passed, so they may stay null.
            AppHelpers.checkBuilderRequirement(TinkifiedAccount.Id.class, this.accountId);
            AppHelpers.checkBuilderRequirement(AppServices.class, this.appServices);
            AppHelpers.checkBuilderRequirement(AccountsComponent.class, this.repositoryComponent);
            AppHelpers.checkBuilderRequirement(AccountUseCases.class, this.accountUseCases);
            AppHelpers.checkBuilderRequirement(DomainComponent.class, this.domainComponent);
            AppHelpers.checkBuilderRequirement(app.di.RepositoryComponent.class, this.futureEventsComponent);
            // The argument order follows ComponentImpl's constructor, not the field order above;
            // transactionId and event pass through as they are, possibly null.
            return new ComponentImpl(this.appServices, this.accountUseCases, this.domainComponent,
                    this.futureEventsComponent, this.accountId, this.transactionId, this.event);
        }

        public final Builder accountUseCases(AccountUseCases accountUseCases) {
            // Rejects null immediately, in the same way as setModule.
            accountUseCases.getClass();
            this.accountUseCases = accountUseCases;
            return this;
        }

        public final Builder domainComponent(DomainComponent domainComponent) {
            domainComponent.getClass();
            this.domainComponent = domainComponent;
            return this;
        }

        public final Builder futureEventsComponent(app.di.RepositoryComponent futureEventsComponent) {
            futureEventsComponent.getClass();
            this.futureEventsComponent = futureEventsComponent;
            return this;
        }

        public final Builder appServices(AppServices appServices) {
            // No null check here; the value is only handed to checkBuilderRequirement when build
            // runs.
            this.appServices = appServices;
            return this;
        }

        public final Builder accountId(TinkifiedAccount.Id accountId) {
            // Like appServices, this value is left unchecked until build.
            this.accountId = accountId;
            return this;
        }

        public final Builder event(FutureEvents.Event event) {
            // Passing null after a value clears it back to absent.
            this.event = event;
            return this;
        }

        public final Builder transactionId(AccountTransaction.Id transactionId) {
            this.transactionId = transactionId;
            return this;
        }
    }

    /**
     * Holds the providers wired for one build. All of them are created in the constructor, and
     * inject only reads the stored appServices and presenterProvider.
     */
    public static final class ComponentImpl {

        /**
         * Kept so that inject can read both preference objects after construction.
         */
        public final AppServices appServices;

        /**
         * These use-case providers are public and non-final but are assigned only in the
         * constructor. Replacing one afterwards would not reach the model factory, which already
         * holds the original reference.
         */
        public TinkCategoryUseCaseProvider tinkCategoriesProvider;

        public FutureEventsUseCaseProvider futureEventsProvider;
        public AccountFutureEventsProvider accountFutureEventsProvider;
        public EventSettingsProvider eventSettingsProvider;
        public AccountUserProvider accountUserProvider;

        public AccountsListProvider accountsListProvider;

        public AccountStatusProvider accountStatusProvider;

        /**
         * Built from the MasAdapter and future-events repository providers, which exist only as
         * constructor locals held inside this factory.
         */
        public AccountDetailsModelFactory accountDetailsModelFactory;

        /**
         * The same DoubleCheck-wrapped object the presenter factory receives, so both paths share
         * one wrapper.
         */
        public Provider<TransactionDetailsModel> modelProvider;

        /**
         * Read on every inject call; its get() supplies the presenter assigned to the fragment.
         */
        public Provider<P27TransactionDetailsPresenter> presenterProvider;

        public ComponentImpl(AppServices appServices, AccountUseCases accountUseCases, DomainComponent domainComponent,
                app.di.RepositoryComponent futureEventsComponent, TinkifiedAccount.Id accountId,
                AccountTransaction.Id transactionId, FutureEvents.Event event) {
            this.appServices = appServices;
            // The provider constructors only store their component; each lookup happens when get()
            // runs.
            this.tinkCategoriesProvider = new TinkCategoryUseCaseProvider(domainComponent);
            // The next six providers all share accountUseCases, and each calls a different getter
            // in its get().
            this.futureEventsProvider = new FutureEventsUseCaseProvider(accountUseCases);
            this.accountFutureEventsProvider = new AccountFutureEventsProvider(accountUseCases);
            this.eventSettingsProvider = new EventSettingsProvider(accountUseCases);

            this.accountUserProvider = new AccountUserProvider(accountUseCases);

            this.accountsListProvider = new AccountsListProvider(accountUseCases);

            this.accountStatusProvider = new AccountStatusProvider(accountUseCases);

            MasAdapterProvider masAdapterProvider = new MasAdapterProvider(appServices);

            FutureEventsRepositoryProvider futureEventsRepositoryProvider = new FutureEventsRepositoryProvider(futureEventsComponent);

            // After this point the two provider locals above are reachable only through this
            // factory.
            this.accountDetailsModelFactory = new AccountDetailsModelFactory(masAdapterProvider, futureEventsRepositoryProvider, 9);

            // accountId has already been handed to checkBuilderRequirement in build.
            InstanceProvider accountIdProvider = InstanceProvider.of(accountId);

            InstanceProvider<Object> emptyProvider = InstanceProvider.EMPTY;

            // Absent values fall back to the shared EMPTY provider. The two ternaries test null in
            // opposite order but both pick EMPTY only for null. For example, with transactionId
            // set and event null, transactionIdProvider wraps the id and eventProvider is EMPTY.
            InstanceProvider transactionIdProvider = transactionId == null ? emptyProvider : new InstanceProvider<>(transactionId);
            InstanceProvider eventProvider = event != null ? new InstanceProvider<>(event) : emptyProvider;

            // Argument order must follow TransactionDetailsModelFactory's constructor: the seven
            // use-case providers, the account details factory, then the account id, transaction id
            // and event providers.
            Provider model = DoubleCheck.wrap(new TransactionDetailsModelFactory(this.tinkCategoriesProvider,
                    this.futureEventsProvider, this.accountFutureEventsProvider, this.eventSettingsProvider,
                    this.accountUserProvider, this.accountsListProvider, this.accountStatusProvider,
                    this.accountDetailsModelFactory, accountIdProvider, transactionIdProvider, eventProvider));

            this.modelProvider = model;

            // One ActivityContextProvider serves both detail providers, which differ only in the
            // integer they are given.
            ActivityContextProvider contextProvider = new ActivityContextProvider(appServices);
            TransactionDetailsProvider detailsProvider = new TransactionDetailsProvider(contextProvider, 1);
            TransactionDetailsProvider detailsProvider2 = new TransactionDetailsProvider(contextProvider, 2);
            PaymentDetailsProvider paymentDetailsProvider = new PaymentDetailsProvider(appServices);
            // Receives the local model, the very object stored in modelProvider, so the presenter
            // and modelProvider go through one DoubleCheck wrapper.
            this.presenterProvider = DoubleCheck.wrap(new TransactionDetailsPresenterFactory(model, detailsProvider,
                    detailsProvider2, paymentDetailsProvider, 0));
        }


        /**
         * Call after construction. Each call looks the preferences up again from appServices, asks
         * presenterProvider for a presenter, and overwrites the fragment's two fields.
         */
        public final void inject(P27TransactionDetailsFragment accountDetailFragment) {
            AppServices services = this.appServices;
            // The preferences object is fetched and handed to AppHelpers.checkNotNullFromProvides but is not stored on the
            // fragment.
            AppHelpers.checkNotNullFromProvides(services.getSebPreferences());
            // A null fragment throws NullPointerException here, but only after the preferences
            // lookup above has already run.
            accountDetailFragment.getClass();


            EngineeringPreferences engineeringPreferences = services.getEngineeringPreferences();
            AppHelpers.checkNotNullFromProvides(engineeringPreferences);
            accountDetailFragment.engineeringPreferences = engineeringPreferences;
            // Assigned last: if presenterProvider.get() throws, the fragment already holds the new
            // engineeringPreferences.
            accountDetailFragment.presenter = this.presenterProvider.get();
        }

        /**
         * Returns AppServices.getCustomerChatService() as a BackendProvider after
         * AppHelpers.checkNotNullFromProvides; it is the fourth argument of the presenter factory.
         */
        public static final class PaymentDetailsProvider implements Provider {
            public final AppServices component;

            public PaymentDetailsProvider(AppServices appServices) {
                this.component = appServices;
            }

            @Override // inject.Provider
            public final Object get() {
                BackendProvider customerChatService = this.component.getCustomerChatService();
                AppHelpers.checkNotNullFromProvides(customerChatService);
                return customerChatService;
            }
        }

        /**
         * Returns AppServices.getContext() after the same check; the constructor shares one
         * instance between both TransactionDetailsProvider objects.
         */
        public static final class ActivityContextProvider implements Provider {
            public final AppServices component;

            public ActivityContextProvider(AppServices appServices) {
                this.component = appServices;
            }

            @Override // inject.Provider
            public final Object get() {
                Context context = this.component.getContext();
                AppHelpers.checkNotNullFromProvides(context);
                return context;
            }
        }

        /**
         * Supplies FindAccountTransactionUseCase and is the sixth argument of the model factory.
         */
        public static final class AccountsListProvider implements Provider {
            public final AccountUseCases accountsComponent;

            public AccountsListProvider(AccountUseCases accountUseCases) {
                this.accountsComponent = accountUseCases;
            }

            @Override // inject.Provider
            public final Object get() {
                FindAccountTransactionUseCase depositAccounts = this.accountsComponent.getFindAccountTransactionUseCase();
                AppHelpers.checkNotNullFromProvides(depositAccounts);
                return depositAccounts;
            }
        }

        /**
         * Supplies FindExternalAccountTransactionUseCase and is the seventh argument of the model
         * factory.
         */
        public static final class AccountStatusProvider implements Provider {
            public final AccountUseCases accountsComponent;

            public AccountStatusProvider(AccountUseCases accountUseCases) {
                this.accountsComponent = accountUseCases;
            }

            @Override // inject.Provider
            public final Object get() {
                FindExternalAccountTransactionUseCase loans = this.accountsComponent.getFindExternalAccountTransactionUseCase();
                AppHelpers.checkNotNullFromProvides(loans);
                return loans;
            }
        }

        /**
         * Supplies GetAllFutureEventsForAccountUseCase and is the third argument of the model
         * factory.
         */
        public static final class AccountFutureEventsProvider implements Provider {
            public final AccountUseCases accountsComponent;

            public AccountFutureEventsProvider(AccountUseCases accountUseCases) {
                this.accountsComponent = accountUseCases;
            }

            @Override // inject.Provider
            public final Object get() {
                GetAllFutureEventsForAccountUseCase allFutureEventsForAccount = this.accountsComponent.getAllFutureEventsForAccountUseCase();
                AppHelpers.checkNotNullFromProvides(allFutureEventsForAccount);
                return allFutureEventsForAccount;
            }
        }

        /**
         * Supplies GetAllFutureEventsUseCase and is the second argument of the model factory.
         */
        public static final class FutureEventsUseCaseProvider implements Provider {
            public final AccountUseCases accountsComponent;

            public FutureEventsUseCaseProvider(AccountUseCases accountUseCases) {
                this.accountsComponent = accountUseCases;
            }

            @Override // inject.Provider
            public final Object get() {
                GetAllFutureEventsUseCase allFutureEvents = this.accountsComponent.getAllFutureEventsUseCase();
                AppHelpers.checkNotNullFromProvides(allFutureEvents);
                return allFutureEvents;
            }
        }

        /**
         * Supplies the categories use case from DomainComponent. It is the first argument of the
         * model factory and the only use-case provider not drawn from AccountUseCases.
         */
        public static final class TinkCategoryUseCaseProvider implements Provider {
            public final DomainComponent tinkComponent;

            public TinkCategoryUseCaseProvider(DomainComponent domainComponent) {
                this.tinkComponent = domainComponent;
            }

            @Override // inject.Provider
            public final Object get() {
                GetTinkCategoriesUseCase tinkCategoriesUseCase = this.tinkComponent.getTinkCategoriesUseCase();
                AppHelpers.checkNotNullFromProvides(tinkCategoriesUseCase);
                return tinkCategoriesUseCase;
            }
        }

        /**
         * Supplies the account use case that AccountUseCases returns and is the fifth argument of
         * the model factory.
         */
        public static final class AccountUserProvider implements Provider {
            public final AccountUseCases accountsComponent;

            public AccountUserProvider(AccountUseCases accountUseCases) {
                this.accountsComponent = accountUseCases;
            }

            @Override // inject.Provider
            public final Object get() {
                GetTinkifiedAccountUseCase accountAlerts = this.accountsComponent.getTinkifiedAccountUseCase();
                AppHelpers.checkNotNullFromProvides(accountAlerts);
                return accountAlerts;
            }
        }

        /**
         * Supplies GetAccountTransactionDetailsUseCase and is the fourth argument of the model
         * factory.
         */
        public static final class EventSettingsProvider implements Provider {
            public final AccountUseCases accountsComponent;

            public EventSettingsProvider(AccountUseCases accountUseCases) {
                this.accountsComponent = accountUseCases;
            }

            @Override // inject.Provider
            public final Object get() {
                GetAccountTransactionDetailsUseCase accountNotifications = this.accountsComponent.getAccountTransactionDetailsUseCase();
                AppHelpers.checkNotNullFromProvides(accountNotifications);
                return accountNotifications;
            }
        }

        /**
         * Supplies MasAdapter from AppServices and feeds AccountDetailsModelFactory as that
         * factory's first argument.
         */
        public static final class MasAdapterProvider implements Provider {
            public final AppServices component;

            public MasAdapterProvider(AppServices appServices) {
                this.component = appServices;
            }

            @Override // inject.Provider
            public final Object get() {
                MasAdapter masAdapter = this.component.getMasAdapter();
                AppHelpers.checkNotNullFromProvides(masAdapter);
                return masAdapter;
            }
        }

        /**
         * Supplies the future events repository from app.di.RepositoryComponent; it feeds
         * AccountDetailsModelFactory alongside MasAdapterProvider.
         */
        public static final class FutureEventsRepositoryProvider implements Provider {
            public final app.di.RepositoryComponent component;

            public FutureEventsRepositoryProvider(app.di.RepositoryComponent appComponent2) {
                this.component = appComponent2;
            }

            /**
             * Looks the repository up again on every call; this class keeps nothing but the
             * component.
             */
            @Override // inject.Provider
            public final Object get() {
                FutureEventsRepository futureEventsRepository = this.component.getFutureEventsRepository();
                AppHelpers.checkNotNullFromProvides(futureEventsRepository);
                return futureEventsRepository;
            }
        }
    }

    /**
     * Each call returns a new, empty Builder, so builders are never shared between callers.
     */
    public static Builder builder() {
        return new Builder();
    }

}
