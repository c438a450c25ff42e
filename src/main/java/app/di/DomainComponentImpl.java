/*
 * Builds account, Tink and payment use cases on demand from two graphs. coreComponent supplies
 * engineering preferences, the session repository and the Context, while dataComponent supplies
 * repositories and networks. Each getter that calls a constructor does so on every call and caches
 * nothing, so two calls never share an object created here; only the providers read underneath may
 * return shared instances. Getters compose by calling each other, so one call can build a small
 * tree of fresh objects; for example, getSigningUseCase builds a PollSigningUseCase first. Some
 * interface methods, such as connectedProvidersUseCase, putTinkAccountUseCase and
 * getTinkifiedAccountsUseCase, only forward to another getter, and getTinkSession reads neither
 * field.
 */
package app.di;

import android.content.Context;

import androidx.compose.runtime.DisposableScope;

import kotlinx.coroutines.internal.AppHelpers;
import kotlinx.coroutines.Dispatchers;

import app.accounts.di.AccountUseCases;
import domain.DomainComponent;
import app.payments.PaymentUseCases;

import se.sollenia.lib.data.repositories.futureevents.FutureEventsRepository;
import se.sollenia.lib.data.repositories.futureevents.P27FutureEventsRepository;
import se.sollenia.lib.data.repositories.paymentsorders.PaymentOrdersRepository;
import se.sollenia.lib.data.repositories.paymentssigning.ObveVikRepository;
import se.sollenia.lib.domain.accounts.AccountCards;
import se.sollenia.lib.domain.accounts.AccountList;
import se.sollenia.lib.domain.accounts.AccountSettings;
import se.sollenia.lib.domain.accounts.AccountSummary;
import se.sollenia.lib.domain.accounts.AccountTransactions;
import se.sollenia.lib.domain.accounts.ClearAccountTransactionsUseCase;
import se.sollenia.lib.domain.accounts.ClearFutureEventsUseCase;
import se.sollenia.lib.domain.accounts.DeleteP27AccountUseCase;
import se.sollenia.lib.domain.accounts.ExternalAccountsUseCase;
import se.sollenia.lib.domain.accounts.StandingOrders;
import se.sollenia.lib.domain.accounts.AccountHolders;
import se.sollenia.lib.domain.accounts.FetchMoreTransactionsUseCase;
import se.sollenia.lib.domain.accounts.FindAccountTransactionUseCase;
import se.sollenia.lib.domain.accounts.FindExternalAccountTransactionUseCase;
import se.sollenia.lib.domain.accounts.GetAccountTransactionDetailsUseCase;
import se.sollenia.lib.domain.accounts.GetAccountTransactionPagesUseCase;
import se.sollenia.lib.domain.accounts.GetAccountTransactionsUseCase;
import se.sollenia.lib.domain.accounts.GetAccountUseCase;
import se.sollenia.lib.domain.accounts.GetAccountsAndCardsUseCase;
import se.sollenia.lib.domain.accounts.GetAllFutureEventsForAccountUseCase;
import se.sollenia.lib.domain.accounts.GetAllFutureEventsUseCase;
import se.sollenia.lib.domain.accounts.GetExternalAccountTransactionsUseCase;
import se.sollenia.lib.domain.accounts.GetP27AccountsUseCase;
import se.sollenia.lib.domain.accounts.GetSimilarExternalTransactionsUseCase;
import se.sollenia.lib.domain.accounts.GetSimilarTransactionsUseCase;
import se.sollenia.lib.domain.accounts.GetTinkifiedAccountUseCase;
import se.sollenia.lib.domain.accounts.RefreshP27AccountsUseCase;
import se.sollenia.lib.domain.accounts.UpdateTinkDeviceUseCase;
import se.sollenia.lib.domain.payments.paymentsorders.PaymentOrdersUseCase;
import se.sollenia.lib.domain.payments.signing.PollSigningUseCase;
import se.sollenia.lib.domain.payments.signing.SignPrivatePaymentsUseCase;
import se.sollenia.lib.domain.tink.AbsPrivateBuntListPresenter;
import se.sollenia.lib.domain.tink.AdapterErrorFactory;
import se.sollenia.lib.domain.tink.AdapterState;
import se.sollenia.lib.domain.tink.Callbacks;
import se.sollenia.lib.domain.tink.CallbackSink;
import se.sollenia.lib.domain.tink.CategorizeTinkTransactionsUseCase;
import se.sollenia.lib.domain.tink.CheckTinkUserUseCase;
import se.sollenia.lib.domain.tink.CreateTinkCredentialUseCase;
import se.sollenia.lib.domain.tink.GetConnectedProvidersUseCase;
import se.sollenia.lib.domain.tink.GetExternalSavingsUseCase;
import se.sollenia.lib.domain.tink.GetPendingMigrationsUseCase;
import se.sollenia.lib.domain.tink.GetTinkCategoriesUseCase;
import se.sollenia.lib.domain.tink.GetTinkProvidersUseCase;
import se.sollenia.lib.domain.tink.GetTinkUserProfileUseCase;
import se.sollenia.lib.domain.tink.GetWebAgreementSignStatusUseCase;
import se.sollenia.lib.domain.tink.IkfListener;
import se.sollenia.lib.domain.tink.MasCallbacksHolder;
import se.sollenia.lib.domain.tink.PaymentFormModel;
import se.sollenia.lib.domain.tink.PaymentsView;
import se.sollenia.lib.domain.tink.PerformAccountExclusionWorkaroundUseCase;
import se.sollenia.lib.domain.tink.PrimaryActionsBinding;
import se.sollenia.lib.domain.tink.PrivatePaymentsModel;
import se.sollenia.lib.domain.tink.PutTinkAccountUseCase;
import se.sollenia.lib.domain.tink.PutTinkUserProfileUseCase;
import se.sollenia.lib.domain.tink.SoftInputAdjuster;
import se.sollenia.lib.domain.tink.TinkPaymentsUseCase;
import se.sollenia.lib.domain.tink.TinkSyncUseCase;
import se.sollenia.lib.domain.tink.TinkUseCase;
import se.sollenia.lib.domain.tink.TopBarKt;
import se.sollenia.lib.domain.tink.UpdateTinkCredentialsUseCase;
import se.sollenia.lib.domain.tink.UserSession;
import se.sollenia.lib.domain.tink.ViewCleaner;
import se.sollenia.lib.domain.tink.dataSourceHolder;
import se.sollenia.network.api.payments.signing.SigningNetwork;

/**
 * Implements three interfaces with one set of bodies, so changing a getter changes what callers
 * receive through whichever of the interfaces declares it.
 */
public final class DomainComponentImpl implements AccountUseCases, PaymentUseCases, DomainComponent {

    /**
     * Core graph, read for engineering preferences, sessionRepositoryProvider and the Context.
     */
    public final AppComponent coreComponent;
    /**
     * Data graph, held as the concrete AppComponentImpl, which is also the type the static
     * AppComponentImpl.createConnectedProvidersUseCase takes.
     */
    public final AppComponentImpl dataComponent;
    /**
     * Stores both graphs without checking them; a null graph fails with NullPointerException only
     * when a getter first dereferences it.
     */
    public DomainComponentImpl(AppComponent core, AppComponentImpl data) {
        coreComponent = core;
        dataComponent = data;
    }

    @Override
    public AbsPrivateBuntListPresenter getBuntListPresenter() {
        // Takes only tinkProvidersRepository, so it shares no other input with the remaining Tink
        // getters.
        return new AbsPrivateBuntListPresenter(dataComponent.tinkProvidersRepository.get());
    }

    @Override
    public AccountCards getAccountCards() {
        // AccountCards, AccountTransactions, RefreshP27AccountsUseCase, DeleteP27AccountUseCase
        // and GetP27AccountsUseCase each wrap the accounts repository provider alone.
        return new AccountCards(dataComponent.accountsRepository.get());
    }

    @Override
    public AccountSettings getAccountSettings() {
        // Delegates to getP27AccountsUseCase, so each call also builds a fresh GetP27AccountsUseCase.
        return new AccountSettings(getP27AccountsUseCase());
    }

    @Override
    public AccountSummary getAccountSummary() {
        // Goes through createGetTinkifiedAccountsUseCase, which forwards to
        // getAccountsAndCardsUseCase, so each summary gets its own accounts-and-cards use case
        // over the accounts, cards and Tink providers repositories.
        return new AccountSummary(createGetTinkifiedAccountsUseCase());
    }

    @Override
    public AccountTransactions getAccountTransactions() {
        return new AccountTransactions(dataComponent.accountsRepository.get());
    }

    @Override
    public AdapterErrorFactory getAdapterErrorFactory() {
        // Calls getPrivatePaymentsModel first, so each factory comes with its own
        // PrivatePaymentsModel and its own request to createConnectedProvidersUseCase.
        return new AdapterErrorFactory(getPrivatePaymentsModel(), dataComponent.adapterErrorRepository.get());
    }

    @Override
    public AdapterState getAdapterState() {
        // One call asks createConnectedProvidersUseCase twice, once here and once inside
        // getViewCleaner; whether the two results are the same object is up to that static method.
        return new AdapterState(dataComponent.tinkProvidersRepository.get(), AppComponentImpl.createConnectedProvidersUseCase(dataComponent), getViewCleaner());
    }

    @Override
    public ExternalAccountsUseCase getExternalAccountsUseCase() {
        return new ExternalAccountsUseCase(dataComponent.tinkTransactionRepository.get());
    }

    @Override
    public AccountList getAccountList() {
        // Pairs the same accounts-and-cards chain as getAccountSummary with the account
        // transactions repository; the two getters never share that chain.
        return new AccountList(createGetTinkifiedAccountsUseCase(), dataComponent.accountTransactionsRepository.get());
    }

    @Override
    public Callbacks getCallbacks() {
        return new Callbacks(dataComponent.tinkProvidersRepository.get(), AppComponentImpl.createConnectedProvidersUseCase(dataComponent));
    }

    @Override
    public CallbackSink getCallbackSink() {
        // Takes the same three dependencies, in the same order, as getCreateTinkCredentialUseCase.
        return new CallbackSink(coreComponent.engineeringPreferencesProvider.get(), dataComponent.tinkAccountsRepository.get(), coreComponent.sessionRepositoryProvider.get());
    }

    @Override
    public CategorizeTinkTransactionsUseCase getCategorizeTinkTransactionsUseCase() {
        // dataComponent.getTinkRepository() is the data graph's own getter, not this class's
        // getTinkRepository(), which casts tinkCredentialsRepository instead; the two are separate
        // paths to a Tink repository.
        return new CategorizeTinkTransactionsUseCase(dataComponent.tinkPresenter.get(), dataComponent.getTinkRepository(), dataComponent.tinkTransactionRepository.get(), dataComponent.accountDetailsRepository.get());
    }

    @Override
    public CheckTinkUserUseCase getCheckTinkUserUseCase() {
        // CheckTinkUserUseCase, GetTinkUserProfileUseCase and CallbackSink all read
        // tinkAccountsRepository; this one reads nothing else.
        return new CheckTinkUserUseCase(dataComponent.tinkAccountsRepository.get());
    }

    @Override
    public DisposableScope getTinkScope() {
        return new DisposableScope(dataComponent.tinkPresenter.get());
    }

    @Override
    public CreateTinkCredentialUseCase getCreateTinkCredentialUseCase() {
        return new CreateTinkCredentialUseCase(coreComponent.engineeringPreferencesProvider.get(), dataComponent.tinkAccountsRepository.get(), coreComponent.sessionRepositoryProvider.get());
    }

    @Override
    public GetAccountTransactionsUseCase getAccountTransactionsUseCase() {
        // Each call builds a GetTinkifiedAccountUseCase and, under it, a
        // GetAccountsAndCardsUseCase, then adds the account details repository.
        return new GetAccountTransactionsUseCase(getTinkifiedAccountUseCase(), dataComponent.accountDetailsRepository.get());
    }

    @Override
    public GetConnectedProvidersUseCase getConnectedProvidersUseCase() {
        // Returns the static factory's result unchanged. getPrivatePaymentsModel, getCallbacks,
        // getAdapterState, getViewCleaner and getPendingMigrationsUseCase call the same factory
        // directly instead of this getter.
        return AppComponentImpl.createConnectedProvidersUseCase(dataComponent);
    }

    @Override
    public GetPendingMigrationsUseCase getPendingMigrationsUseCase() {
        // Receives a connected-providers use case straight from the static factory rather than via
        // getConnectedProvidersUseCase; it is the same call either way.
        return new GetPendingMigrationsUseCase(AppComponentImpl.createConnectedProvidersUseCase(dataComponent));
    }

    @Override
    public GetExternalSavingsUseCase getExternalSavingsUseCase() {
        // getPrivatePaymentsModel is called here too, so each call also requests a
        // connected-providers use case from AppComponentImpl.
        return new GetExternalSavingsUseCase(dataComponent.tinkRefreshRepository.get(), getPrivatePaymentsModel(), coreComponent.sessionRepositoryProvider.get());
    }

    @Override
    public GetTinkCategoriesUseCase getTinkCategoriesUseCase() {
        return new GetTinkCategoriesUseCase(dataComponent.tinkProvidersRepository.get());
    }

    @Override
    public GetTinkProvidersUseCase getTinkProvidersUseCase() {
        return new GetTinkProvidersUseCase(dataComponent.tinkProvidersRepository.get());
    }

    @Override
    public GetTinkUserProfileUseCase getTinkUserProfileUseCase() {
        return new GetTinkUserProfileUseCase(dataComponent.tinkAccountsRepository.get());
    }

    @Override
    public GetWebAgreementSignStatusUseCase getWebAgreementSignStatusUseCase() {
        return new GetWebAgreementSignStatusUseCase(dataComponent.tinkProvidersRepository.get());
    }

    @Override
    public IkfListener getIkfListener() {
        // The PaymentsView comes from a getPaymentsView call made here, so it is never the same
        // instance another caller of getPaymentsView holds.
        return new IkfListener(getPaymentsView());
    }

    @Override
    public MasCallbacksHolder getMasCallbacksHolder() {
        return new MasCallbacksHolder(dataComponent.getTinkRepository());
    }

    @Override
    public PaymentFormModel getPaymentFormModel() {
        return new PaymentFormModel(dataComponent.tinkPresenter.get());
    }

    @Override
    public PaymentsView getPaymentsView() {
        return new PaymentsView(dataComponent.getTinkRepository(), dataComponent.tinkProvidersRepository.get());
    }

    @Override
    public PerformAccountExclusionWorkaroundUseCase getPerformAccountExclusionWorkaroundUseCase() {
        // getPutTinkAccountUseCase reads tinkProvidersRepository a second time; both reads hit the
        // same provider, so sharing depends on that provider.
        return new PerformAccountExclusionWorkaroundUseCase(dataComponent.tinkProvidersRepository.get(), getPutTinkAccountUseCase());
    }

    @Override
    public PrimaryActionsBinding getPrimaryActionsBinding() {
        return new PrimaryActionsBinding(dataComponent.tinkProvidersRepository.get());
    }

    @Override
    public PrivatePaymentsModel getPrivatePaymentsModel() {
        // Also built inside getAdapterErrorFactory and getExternalSavingsUseCase, one new model
        // per call.
        return new PrivatePaymentsModel(dataComponent.tinkProvidersRepository.get(), AppComponentImpl.createConnectedProvidersUseCase(dataComponent));
    }

    @Override
    public PutTinkAccountUseCase getPutTinkAccountUseCase() {
        return new PutTinkAccountUseCase(dataComponent.tinkProvidersRepository.get());
    }

    @Override
    public se.sollenia.lib.domain.tink.FetchTinkStatisticsUseCase fetchTinkStatisticsUseCase() {
        // The cast requires tinkUiRepository's instance to be a TinkStatisticsRepository; any
        // other type throws ClassCastException when this getter runs.
        return new se.sollenia.lib.domain.tink.FetchTinkStatisticsUseCase((se.sollenia.lib.data.repositories.tink.TinkStatisticsRepository) dataComponent.tinkUiRepository.get());
    }

    @Override
    public PutTinkUserProfileUseCase getPutTinkUserProfileUseCase() {
        // Takes tinkProvidersRepository, the data graph's Tink repository and tinkPresenter, in
        // that order.
        return new PutTinkUserProfileUseCase(dataComponent.tinkProvidersRepository.get(), dataComponent.getTinkRepository(), dataComponent.tinkPresenter.get());
    }

    @Override
    public RefreshP27AccountsUseCase getRefreshP27AccountsUseCase() {
        return new RefreshP27AccountsUseCase(dataComponent.accountsRepository.get());
    }

    @Override
    public SoftInputAdjuster getSoftInputAdjuster() {
        return new SoftInputAdjuster(dataComponent.tinkPresenter.get());
    }

    @Override
    public TinkPaymentsUseCase getTinkPaymentsUseCase() {
        return new TinkPaymentsUseCase(dataComponent.tinkPresenter.get());
    }

    @Override
    public TinkSyncUseCase getTinkSyncUseCase() {
        // TinkSyncUseCase, UpdateTinkDeviceUseCase, ExternalAccountsUseCase and
        // GetExternalAccountTransactionsUseCase each wrap tinkTransactionRepository alone.
        return new TinkSyncUseCase(dataComponent.tinkTransactionRepository.get());
    }

    @Override
    public TopBarKt getTinkTopBar() {
        return new TopBarKt(dataComponent.tinkAccountsRepository.get(), dataComponent.tinkProvidersRepository.get());
    }

    @Override
    public UpdateTinkCredentialsUseCase getUpdateTinkCredentialsUseCase() {
        // tinkCredentialsRepository is the same provider that getTinkRepository casts and
        // getTinkGateway wraps.
        return new UpdateTinkCredentialsUseCase(dataComponent.tinkNetwork.get(), dataComponent.tinkCredentialsRepository.get());
    }

    @Override
    public UpdateTinkDeviceUseCase getUpdateTinkDeviceUseCase() {
        return new UpdateTinkDeviceUseCase(dataComponent.tinkTransactionRepository.get());
    }

    @Override
    public UserSession getUserSession() {
        // UserSession, SoftInputAdjuster, TinkPaymentsUseCase, PaymentFormModel and
        // DisposableScope each wrap tinkPresenter alone.
        return new UserSession(dataComponent.tinkPresenter.get());
    }

    @Override
    public ViewCleaner getViewCleaner() {
        // getAdapterState also reaches this getter, so each AdapterState gets its own ViewCleaner.
        return new ViewCleaner(dataComponent.tinkProvidersRepository.get(), AppComponentImpl.createConnectedProvidersUseCase(dataComponent), coreComponent.sessionRepositoryProvider.get());
    }

    @Override
    public dataSourceHolder getDataSourceHolder() {
        return new dataSourceHolder(dataComponent.getTinkRepository());
    }

    @Override
    public TinkUseCase getTinkGateway() {
        return new TinkUseCase(dataComponent.tinkCredentialsRepository.get());
    }

    @Override
    public se.sollenia.lib.domain.tink.TinkService tinkService() {
        // TinkService and UpdateTinkCredentialsUseCase are the getters here that read tinkNetwork.
        return new se.sollenia.lib.domain.tink.TinkService(dataComponent.tinkNetwork.get());
    }

    @Override
    public GetConnectedProvidersUseCase connectedProvidersUseCase() {
        // Second name for getConnectedProvidersUseCase; both return the factory's result.
        return getConnectedProvidersUseCase();
    }

    @Override
    public PutTinkAccountUseCase putTinkAccountUseCase() {
        // Second name for getPutTinkAccountUseCase, so each call still builds a new
        // PutTinkAccountUseCase.
        return getPutTinkAccountUseCase();
    }

    /** The graph's credentials repository is the Tink repository (AppComponentImpl). */
    @Override
    public se.sollenia.lib.data.repositories.tink.TinkRepository getTinkRepository() {
        // The cast succeeds only if the credentials provider returns a TinkRepository; otherwise
        // it throws ClassCastException. getMasCallbacksHolder, getPaymentsView,
        // getPutTinkUserProfileUseCase, getDataSourceHolder and
        // getCategorizeTinkTransactionsUseCase use dataComponent.getTinkRepository() instead.
        return (se.sollenia.lib.data.repositories.tink.TinkRepository) dataComponent.tinkCredentialsRepository.get();
    }

    /** The application's Tink (notification) component's session, over its registered devices repository. */
    @Override
    public se.sollenia.lib.domain.tink.TinkSession getTinkSession() {
        // Needs ContextHolder to hold a context and the application object to implement
        // component.TinkComponentHolder; otherwise the chain throws NullPointerException or
        // ClassCastException. Neither coreComponent nor dataComponent is used.
        return ((component.TinkComponentHolder) app.cache.ContextHolder.getInstance().getContext().getApplicationContext()).component().tinkSession();
    }

    @Override
    public GetP27AccountsUseCase getP27AccountsUseCase() {
        // getAccountSettings builds on this getter; both read the accounts repository provider
        // afresh on each call.
        return new GetP27AccountsUseCase(dataComponent.accountsRepository.get());
    }

    /**
     * The tinkified accounts are the accounts-and-cards use case (GetTinkifiedAccountUseCase reads
     * them under that name). Used by getAccountSummary, getAccountList and getTinkifiedAccountsUseCase.
     */
    public GetAccountsAndCardsUseCase createGetTinkifiedAccountsUseCase() {
        return getAccountsAndCardsUseCase();
    }

    @Override
    public GetAccountsAndCardsUseCase getTinkifiedAccountsUseCase() {
        // Interface alias that forwards through createGetTinkifiedAccountsUseCase, so the result
        // is a new GetAccountsAndCardsUseCase per call.
        return createGetTinkifiedAccountsUseCase();
    }

    @Override
    public PaymentOrdersUseCase getPaymentOrdersUseCase() {
        PaymentOrdersRepository repository = dataComponent.paymentOrdersRepository.get();
        // The same dispatcher field is read by all five dispatcher-taking getters here. In each
        // one it is passed to AppHelpers.checkNotNull before the constructor runs.
        kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getIO();
        AppHelpers.checkNotNull(dispatcher);
        return new PaymentOrdersUseCase(repository, dispatcher);
    }

    @Override
    public PollSigningUseCase getPollSigningUseCase() {
        // The only use case here that takes the Context, read from the core graph on every call.
        Context context = coreComponent.getContext();
        ObveVikRepository repository = dataComponent.obveVikRepository.get();
        kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getIO();
        AppHelpers.checkNotNull(dispatcher);
        return new PollSigningUseCase(context, repository, dispatcher);
    }

    @Override
    public SignPrivatePaymentsUseCase getSigningUseCase() {
        SigningNetwork network = dataComponent.signingNetwork.get();
        // Signing builds its own PollSigningUseCase per call, so two SignPrivatePaymentsUseCase
        // instances never share a poller created here.
        PollSigningUseCase pollSigningUseCase = getPollSigningUseCase();
        kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getIO();
        AppHelpers.checkNotNull(dispatcher);
        return new SignPrivatePaymentsUseCase(network, pollSigningUseCase, dispatcher);
    }

    @Override
    public GetAccountsAndCardsUseCase getAccountsAndCardsUseCase() {
        // Root of the tinkified chain: getAccountSummary, getAccountList,
        // getAccountTransactionsUseCase, getFindAccountTransactionUseCase and
        // getAccountTransactionPagesUseCase each end in a new instance of this.
        return new GetAccountsAndCardsUseCase(dataComponent.accountsRepository.get(), dataComponent.cardsRepository.get(), dataComponent.tinkProvidersRepository.get());
    }

    @Override
    public GetAllFutureEventsForAccountUseCase getAllFutureEventsForAccountUseCase() {
        // Reads p27FutureEventsRepository, a separate provider from the futureEventsRepository
        // used by getAllFutureEventsUseCase and the two clear use cases.
        P27FutureEventsRepository repository = dataComponent.p27FutureEventsRepository.get();
        kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getIO();
        AppHelpers.checkNotNull(dispatcher);
        return new GetAllFutureEventsForAccountUseCase(repository, dispatcher);
    }

    @Override
    public GetAccountUseCase getAccountUseCase() {
        // GetAccountUseCase and FetchMoreTransactionsUseCase wrap the account details repository
        // alone; the transaction use cases combine it with other inputs.
        return new GetAccountUseCase(dataComponent.accountDetailsRepository.get());
    }

    @Override
    public GetAccountTransactionDetailsUseCase getAccountTransactionDetailsUseCase() {
        // Reads the account transactions repository, which getAccountList and
        // getClearAccountTransactionsUseCase also take.
        return new GetAccountTransactionDetailsUseCase(dataComponent.accountTransactionsRepository.get());
    }

    @Override
    public GetSimilarTransactionsUseCase getSimilarTransactionsUseCase() {
        // Worked count: both arguments call getTinkifiedAccountUseCase. One call therefore builds two
        // GetTinkifiedAccountUseCase and two GetAccountsAndCardsUseCase, and the two branches share no state created here.
        return new GetSimilarTransactionsUseCase(getFindAccountTransactionUseCase(), getAccountTransactionPagesUseCase());
    }

    @Override
    public GetTinkifiedAccountUseCase getTinkifiedAccountUseCase() {
        // Shared entry point for getAccountTransactionsUseCase, getFindAccountTransactionUseCase and
        // getAccountTransactionPagesUseCase. Each call builds a full createGetTinkifiedAccountsUseCase graph.
        return new GetTinkifiedAccountUseCase(getAccountsAndCardsUseCase());
    }

    @Override
    public ClearAccountTransactionsUseCase getClearAccountTransactionsUseCase() {
        // The arguments are, in order, account transactions, Tink transactions, account details
        // and future events; getClearFutureEventsUseCase takes only the last of these providers.
        return new ClearAccountTransactionsUseCase(dataComponent.accountTransactionsRepository.get(), dataComponent.tinkTransactionRepository.get(), dataComponent.accountDetailsRepository.get(), dataComponent.futureEventsRepository.get());
    }

    @Override
    public ClearFutureEventsUseCase getClearFutureEventsUseCase() {
        return new ClearFutureEventsUseCase(dataComponent.futureEventsRepository.get());
    }

    @Override
    public DeleteP27AccountUseCase getDeleteP27AccountUseCase() {
        return new DeleteP27AccountUseCase(dataComponent.accountsRepository.get());
    }

    /** Account holders carry nothing yet (no request stands for them). */
    @Override
    public AccountHolders getAccountHolders() {
        // Constructed with no arguments, so neither graph is touched.
        return new AccountHolders();
    }

    /** Standing orders carry nothing yet (no request stands for them). */
    @Override
    public StandingOrders getStandingOrders() {
        return new StandingOrders();
    }

    @Override
    public FetchMoreTransactionsUseCase getFetchMoreTransactionsUseCase() {
        return new FetchMoreTransactionsUseCase(dataComponent.accountDetailsRepository.get());
    }

    @Override
    public FindAccountTransactionUseCase getFindAccountTransactionUseCase() {
        // sessionRepositoryProvider is also read by getCallbackSink,
        // getCreateTinkCredentialUseCase, getExternalSavingsUseCase and getViewCleaner.
        return new FindAccountTransactionUseCase(getTinkifiedAccountUseCase(), dataComponent.accountDetailsRepository.get(), coreComponent.sessionRepositoryProvider.get());
    }

    @Override
    public FindExternalAccountTransactionUseCase getFindExternalAccountTransactionUseCase() {
        // Each call builds its own GetExternalAccountTransactionsUseCase over
        // tinkTransactionRepository.
        return new FindExternalAccountTransactionUseCase(getExternalAccountTransactionsUseCase());
    }

    @Override
    public GetAccountTransactionPagesUseCase getAccountTransactionPagesUseCase() {
        return new GetAccountTransactionPagesUseCase(getTinkifiedAccountUseCase(), dataComponent.accountDetailsRepository.get());
    }

    @Override
    public GetAllFutureEventsUseCase getAllFutureEventsUseCase() {
        FutureEventsRepository repository = dataComponent.futureEventsRepository.get();
        kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getIO();
        AppHelpers.checkNotNull(dispatcher);
        return new GetAllFutureEventsUseCase(repository, dispatcher);
    }

    @Override
    public GetExternalAccountTransactionsUseCase getExternalAccountTransactionsUseCase() {
        return new GetExternalAccountTransactionsUseCase(dataComponent.tinkTransactionRepository.get());
    }

    @Override
    public GetSimilarExternalTransactionsUseCase getSimilarExternalTransactionsUseCase() {
        // getFindExternalAccountTransactionUseCase builds its own GetExternalAccountTransactionsUseCase. One call therefore
        // yields two separate instances over the same repository provider.
        return new GetSimilarExternalTransactionsUseCase(getFindExternalAccountTransactionUseCase(), getExternalAccountTransactionsUseCase());
    }
}
