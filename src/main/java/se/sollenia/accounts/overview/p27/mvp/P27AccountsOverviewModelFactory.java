/*
 * Builds a new P27AccountsOverviewModelImpl on each get() call from eighteen injected sources.
 * Each source is read once, in the order the implementation's constructor takes them, and the
 * boxed flag is unboxed last. Two constructor parameters are component provider types,
 * AccountsServiceProvider and AccountsListProvider, and one is a TransactionDetailsFactory. Each
 * is stored in a field typed as a Provider of a use case or summary, so get() reads those values
 * through them. No built model is kept, so each call constructs a new one.
 */
package se.sollenia.accounts.overview.p27.mvp;

import usecase.GetSessionUseCase;
import features.FeatureFlags;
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
import se.sollenia.lib.data.repositories.tink.TinkRepository;
import se.sollenia.lib.domain.tink.TinkUseCase;
import se.sollenia.notifications.PushMessagingManager;
import se.sollenia.personalisedcontent.PersonalisedContentRepository;

public final class P27AccountsOverviewModelFactory implements app.di2.ScopedProvider {

  public final inject.Provider<LazyRepository<AccountsRepository>> accountsRepositoryProvider;

  public final inject.Provider<LazyRepository<AlroLiaRepository>> alroLiaRepositoryProvider;

  public final inject.Provider<LazyRepository<PersonalisedContentRepository>> personalisedContentRepositoryProvider;

  public final inject.Provider<PushMessagingManager> pushMessagingManagerProvider;

  public final inject.Provider<DeleteP27AccountUseCase> deleteP27AccountUseCaseProvider;

  /**
   * A boxed Boolean, read last in get() and passed as the easilyMoney argument.
   */
  public final inject.Provider<Boolean> flagProvider;

  public final inject.Provider<NotificationPrefs> notificationPrefsProvider;

  public final inject.Provider<EngineeringPreferences> engineeringPreferencesProvider;

  public final inject.Provider<GetConnectedProvidersUseCase> connectedProvidersUseCaseProvider;

  public final inject.Provider<NavigationRepository> navigationRepositoryProvider;

  public final inject.Provider<TinkUseCase> tinkUseCaseProvider;

  public final inject.Provider<GetAccountsAndCardsUseCase> getTinkifiedAccountsUseCaseProvider;

  public final inject.Provider<GetPendingMigrationsUseCase> pendingMigrationsUseCaseProvider;

  /**
   * Supplies the GetSessionUseCase; it is filled from the parameter named
   * transactionDetailsProvider.
   */
  public final inject.Provider<GetSessionUseCase> accountDetailsRepositoryProvider;

  public final inject.Provider<TinkMigrationsUseCase> tinkMigrationsUseCaseProvider;

  public final inject.Provider<TinkRepository> tinkRepositoryProvider;

  /**
   * Supplies the AccountSummary; it is filled from the AccountsListProvider parameter named
   * accountsProvider.
   */
  public final inject.Provider<AccountSummary> accountSummaryProvider;

  /**
   * Supplies the FeatureFlags; it is filled from the parameter named migrationsProvider.
   */
  public final inject.Provider<FeatureFlags> featureFlagsProvider;

  /**
   * Parameter names often differ from the fields they fill: tinkRepository fills
   * tinkUseCaseProvider, tinkProvider fills tinkRepositoryProvider, and deleteAccountProvider, an
   * AccountsServiceProvider, fills deleteP27AccountUseCaseProvider. Each reference is stored as
   * given, so a null one fails only when get() reads it.
   */
  public P27AccountsOverviewModelFactory(inject.Provider<LazyRepository<AccountsRepository>> accountsRepository,
      inject.Provider<LazyRepository<AlroLiaRepository>> alroLiaRepositoryProvider,
      inject.Provider<LazyRepository<PersonalisedContentRepository>> personalisedContentRepositoryProvider,
      inject.Provider<GetConnectedProvidersUseCase> connectedProvidersUseCaseProvider,
      inject.Provider<TinkUseCase> tinkRepository,
      inject.Provider<TinkMigrationsUseCase> migrationsUseCaseProvider,
      AccountsComponent.AccountsServiceProvider deleteAccountProvider,
      inject.Provider<PushMessagingManager> pushMessagingManagerProvider,
      inject.Provider<EngineeringPreferences> engineeringPreferencesProvider,
      inject.Provider<NotificationPrefs> notificationPrefsProvider,
      inject.Provider<NavigationRepository> navigationRepositoryProvider,
      AccountsComponent.AccountsListProvider accountsProvider,
      inject.Provider<GetPendingMigrationsUseCase> pendingMigrationsUseCaseProvider,
      inject.Provider<TinkRepository> tinkProvider,
      inject.Provider<FeatureFlags> migrationsProvider,
      inject.Provider<GetSessionUseCase> transactionDetailsProvider,
      TransactionDetailsFactory getTinkifiedAccountsUseCaseProvider,
      inject.Provider<Boolean> flagProvider) {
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

  /**
   * The arguments are positional and mirror the constructor's parameter order one to one. Adding
   * or moving a dependency therefore means changing the field, the constructor, the local read and
   * this call together.
   */
  @Override
  public final Object get() {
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
    GetSessionUseCase accountDetailsRepository = accountDetailsRepositoryProvider.get();
    GetAccountsAndCardsUseCase getTinkifiedAccountsUseCase = getTinkifiedAccountsUseCaseProvider.get();
    // Unboxes the flag; a null Boolean from the provider throws NullPointerException here, after
    // every other source has already been read.
    boolean easilyMoney = flagProvider.get().booleanValue();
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
