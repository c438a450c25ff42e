package se.sollenia.accounts.overview.p27.mvp;

import data.AccountDetailsRepository;
import data.FeatureFlags;
import app.di.accounts.AccountsComponent;
import support.lazy.LazyRepository;
import app.prefs.NotificationPrefs;
import se.sollenia.accounts.details.account.fragment.mvp.transactiondetails.TransactionDetailsFactory;
import se.sollenia.accounts.repository.AccountsRepository;
import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.core.app.alrolia.AlroLiaRepository;
import se.sollenia.dap.repository.NavigationRepository;
import se.sollenia.lib.domain.accounts.DeleteP27AccountUseCase;
import se.sollenia.lib.domain.accounts.GetAccountsAndCardsUseCase;
import se.sollenia.lib.domain.accounts.AccountSummary;
import se.sollenia.lib.domain.tink.GetConnectedProvidersUseCase;
import se.sollenia.lib.domain.tink.GetPendingMigrationsUseCase;
import se.sollenia.lib.domain.tink.TinkMigrationsUseCase;
import se.sollenia.lib.domain.tink.TinkRepository;
import se.sollenia.lib.domain.tink.TinkUseCase;
import se.sollenia.notifications.PushMessagingManager;
import se.sollenia.personalisedcontent.PersonalisedContentRepository;

/**
 * Builds a new P27AccountsOverviewModelImpl on every get(), fetching all eighteen dependencies
 * from their fields at that moment.
 */
public final class P27AccountsOverviewModelFactory implements la.b_2 {

  public final ya.a_2<LazyRepository<AccountsRepository>> accountsRepositoryProvider;

  public final ya.a_2<LazyRepository<AlroLiaRepository>> alroLiaRepositoryProvider;

  public final ya.a_2<LazyRepository<PersonalisedContentRepository>> personalisedContentRepositoryProvider;

  public final ya.a_2<PushMessagingManager> pushMessagingManagerProvider;

  public final ya.a_2<DeleteP27AccountUseCase> deleteP27AccountUseCaseProvider;

  public final ya.a_2<Boolean> flagProvider;

  public final ya.a_2<NotificationPrefs> notificationPrefsProvider;

  public final ya.a_2<EngineeringPreferences> engineeringPreferencesProvider;

  public final ya.a_2<GetConnectedProvidersUseCase> connectedProvidersUseCaseProvider;

  public final ya.a_2<NavigationRepository> navigationRepositoryProvider;

  public final ya.a_2<TinkUseCase> tinkUseCaseProvider;

  public final ya.a_2<GetAccountsAndCardsUseCase> getTinkifiedAccountsUseCaseProvider;

  public final ya.a_2<GetPendingMigrationsUseCase> pendingMigrationsUseCaseProvider;

  public final ya.a_2<AccountDetailsRepository> accountDetailsRepositoryProvider;

  public final ya.a_2<TinkMigrationsUseCase> tinkMigrationsUseCaseProvider;

  public final ya.a_2<TinkRepository> tinkRepositoryProvider;

  public final ya.a_2<AccountSummary> accountSummaryProvider;

  public final ya.a_2<FeatureFlags> featureFlagsProvider;

  /**
   * Parameter names, types and order differ from the fields they fill, so go by the assignments.
   * deleteAccountProvider (AccountsServiceProvider) fills deleteP27AccountUseCaseProvider.
   * accountsProvider (AccountsListProvider) fills accountSummaryProvider.
   * getTinkifiedAccountsUseCaseProvider is a TransactionDetailsFactory. tinkRepository fills
   * tinkUseCaseProvider, and migrationsProvider fills featureFlagsProvider.
   */
  public P27AccountsOverviewModelFactory(ya.a_2<LazyRepository<AccountsRepository>> accountsRepository,
      ya.a_2<LazyRepository<AlroLiaRepository>> alroLiaRepositoryProvider,
      ya.a_2<LazyRepository<PersonalisedContentRepository>> personalisedContentRepositoryProvider,
      ya.a_2<GetConnectedProvidersUseCase> connectedProvidersUseCaseProvider,
      ya.a_2<TinkUseCase> tinkRepository,
      ya.a_2<TinkMigrationsUseCase> migrationsUseCaseProvider,
      AccountsComponent.AccountsServiceProvider deleteAccountProvider,
      ya.a_2<PushMessagingManager> pushMessagingManagerProvider,
      ya.a_2<EngineeringPreferences> engineeringPreferencesProvider,
      ya.a_2<NotificationPrefs> notificationPrefsProvider,
      ya.a_2<NavigationRepository> navigationRepositoryProvider,
      AccountsComponent.AccountsListProvider accountsProvider,
      ya.a_2<GetPendingMigrationsUseCase> pendingMigrationsUseCaseProvider,
      ya.a_2<TinkRepository> tinkProvider,
      ya.a_2<FeatureFlags> migrationsProvider,
      ya.a_2<AccountDetailsRepository> transactionDetailsProvider,
      TransactionDetailsFactory getTinkifiedAccountsUseCaseProvider,
      ya.a_2<Boolean> flagProvider) {
    this.accountsRepositoryProvider = accountsRepository;
    this.alroLiaRepositoryProvider = alroLiaRepositoryProvider;
    this.personalisedContentRepositoryProvider = personalisedContentRepositoryProvider;
    this.connectedProvidersUseCaseProvider = connectedProvidersUseCaseProvider;
    this.tinkUseCaseProvider = tinkRepository;
    this.tinkMigrationsUseCaseProvider = migrationsUseCaseProvider;
    this.deleteP27AccountUseCaseProvider = deleteAccountProvider;
    this.pushMessagingManagerProvider = pushMessagingManagerProvider;
    this.engineeringPreferencesProvider = engineeringPreferencesProvider;
    this.notificationPrefsProvider = notificationPrefsProvider;
    this.navigationRepositoryProvider = navigationRepositoryProvider;
    // The AccountsListProvider is stored as the AccountSummary source, and get() reads the summary
    // from it.
    this.accountSummaryProvider = accountsProvider;
    this.pendingMigrationsUseCaseProvider = pendingMigrationsUseCaseProvider;
    this.tinkRepositoryProvider = tinkProvider;
    this.featureFlagsProvider = migrationsProvider;
    this.accountDetailsRepositoryProvider = transactionDetailsProvider;
    // This TransactionDetailsFactory is the source get() reads the GetAccountsAndCardsUseCase
    // from.
    this.getTinkifiedAccountsUseCaseProvider = getTinkifiedAccountsUseCaseProvider;
    this.flagProvider = flagProvider;
  }

  @Override
  public final Object get() {
    // Dependencies are fetched in field order. None of these calls depends on another, so their
    // order only matters if a source has side effects.
    LazyRepository<AccountsRepository> _accountsRepository = accountsRepositoryProvider.get();
    LazyRepository<AlroLiaRepository> _alroLiaRepository = alroLiaRepositoryProvider.get();
    LazyRepository<PersonalisedContentRepository> _personalisedContentRepository = personalisedContentRepositoryProvider.get();
    GetConnectedProvidersUseCase connectedProvidersUseCase = connectedProvidersUseCaseProvider.get();
    TinkUseCase tinkUseCase = tinkUseCaseProvider.get();
    TinkMigrationsUseCase migrationsUseCase = tinkMigrationsUseCaseProvider.get();
    DeleteP27AccountUseCase deleteAccountUseCase = deleteP27AccountUseCaseProvider.get();
    PushMessagingManager pushMessagingManager = pushMessagingManagerProvider.get();
    EngineeringPreferences engineeringPreferences = engineeringPreferencesProvider.get();
    NotificationPrefs notificationPrefs = notificationPrefsProvider.get();
    NavigationRepository entryPointsRepository = navigationRepositoryProvider.get();
    AccountSummary accounts = accountSummaryProvider.get();
    GetPendingMigrationsUseCase pendingMigrationsUseCase = pendingMigrationsUseCaseProvider.get();
    TinkRepository tinkRepository = tinkRepositoryProvider.get();
    FeatureFlags featureFlags = featureFlagsProvider.get();
    AccountDetailsRepository accountDetailsRepository = accountDetailsRepositoryProvider.get();
    GetAccountsAndCardsUseCase getTinkifiedAccountsUseCase = getTinkifiedAccountsUseCaseProvider.get();
    // Unboxed here, so a null Boolean throws NullPointerException before the model is built. The
    // value becomes the last constructor argument.
    boolean easilyMoney = flagProvider.get().booleanValue();
    // Positional arguments, eighteen in all. Keep this order in step with the
    // P27AccountsOverviewModelImpl constructor.
    return new P27AccountsOverviewModelImpl(
        _accountsRepository,
        _alroLiaRepository,
        _personalisedContentRepository,
        connectedProvidersUseCase,
        tinkUseCase,
        migrationsUseCase,
        deleteAccountUseCase,
        pushMessagingManager,
        engineeringPreferences,
        notificationPrefs,
        entryPointsRepository,
        accounts,
        pendingMigrationsUseCase,
        tinkRepository,
        featureFlags,
        accountDetailsRepository,
        getTinkifiedAccountsUseCase,
        easilyMoney
    );
  }
}
