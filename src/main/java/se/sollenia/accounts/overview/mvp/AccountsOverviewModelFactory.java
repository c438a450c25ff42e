/*
 * Builds a new AccountsOverviewModelImpl on each get() call from thirteen injected providers. Each
 * provider is read once, in a fixed order, and the values are passed positionally to the
 * implementation's constructor. The factory keeps only the providers and no built model, so every
 * call constructs a fresh model; what each provider hands back is up to its own binding. Several
 * field and parameter names do not match the type they carry, so wiring has to go by type.
 */
package se.sollenia.accounts.overview.mvp;

import usecase.GetSessionUseCase;
import features.FeatureFlags;
import support.lazy.LazyRepository;
import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsProvider;
import se.sollenia.accounts.repository.AccountsRepository;
import se.sollenia.accounts.repository.MasAccountsRepository;
import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.core.app.alrolia.AlroLiaRepository;
import se.sollenia.lib.domain.tink.GetConnectedProvidersUseCase;
import se.sollenia.lib.domain.tink.GetPendingMigrationsUseCase;
import se.sollenia.lib.domain.tink.TinkMigrationsUseCase;
import se.sollenia.lib.data.repositories.tink.TinkRepository;
import se.sollenia.lib.domain.tink.TinkUseCase;
import se.sollenia.notifications.PushMessagingManager;
import se.sollenia.personalisedcontent.PersonalisedContentRepository;

public final class AccountsOverviewModelFactory implements app.di2.ScopedProvider {

  public final inject.Provider<GetSessionUseCase> transactionDetailsProvider;

  public final inject.Provider<LazyRepository<AccountsRepository>> accountsRepositoryProvider;

  public final inject.Provider<PushMessagingManager> pushMessagingManagerProvider;

  /**
   * Supplies the MasAccountsRepository, not a Tink type; get() passes it as the seventh
   * constructor argument.
   */
  public final inject.Provider<MasAccountsRepository> tinkAccountsProvider;

  /**
   * Supplies the FeatureFlags passed as the twelfth argument; it is filled from the parameter
   * named migrationsProvider.
   */
  public final inject.Provider<FeatureFlags> tinkFeatureProvider;

  public final inject.Provider<TinkUseCase> tinkUseCaseProvider;

  public final inject.Provider<TinkMigrationsUseCase> tinkMigrationsUseCaseProvider;

  public final inject.Provider<EngineeringPreferences> engineeringPreferencesProvider;

  public final inject.Provider<TinkRepository> tinkRepositoryProvider;

  public final inject.Provider<LazyRepository<PersonalisedContentRepository>> personalisedContentRepositoryProvider;

  public final inject.Provider<GetConnectedProvidersUseCase> connectedProvidersUseCaseProvider;

  public final inject.Provider<LazyRepository<AlroLiaRepository>> alroLiaRepositoryProvider;

  public final inject.Provider<GetPendingMigrationsUseCase> pendingMigrationsUseCaseProvider;

  /**
   * Parameters map to fields by type rather than by name: tinkRepository fills
   * tinkUseCaseProvider, tinkProvider fills tinkRepositoryProvider, masAccountsRepository fills
   * tinkAccountsProvider and migrationsProvider fills tinkFeatureProvider. Each argument is stored
   * as given with no null check, so a null provider fails only when get() calls it.
   */
  public AccountsOverviewModelFactory(
      inject.Provider<LazyRepository<AccountsRepository>> accountsRepository,
      inject.Provider<LazyRepository<AlroLiaRepository>> alroLiaRepositoryProvider,
      inject.Provider<LazyRepository<PersonalisedContentRepository>> personalisedContentRepositoryProvider,
      inject.Provider<GetConnectedProvidersUseCase> connectedProvidersUseCaseProvider,
      inject.Provider<TinkUseCase> tinkRepository,
      inject.Provider<TinkMigrationsUseCase> migrationsUseCaseProvider,
      inject.Provider<MasAccountsRepository> masAccountsRepository,
      inject.Provider<PushMessagingManager> pushMessagingManagerProvider,
      inject.Provider<EngineeringPreferences> engineeringPreferencesProvider,
      inject.Provider<GetPendingMigrationsUseCase> pendingMigrationsUseCaseProvider,
      inject.Provider<TinkRepository> tinkProvider,
      inject.Provider<FeatureFlags> migrationsProvider,
      TransactionDetailsProvider transactionDetailsProvider) {
    this.accountsRepositoryProvider = accountsRepository;
    this.alroLiaRepositoryProvider = alroLiaRepositoryProvider;
    this.personalisedContentRepositoryProvider = personalisedContentRepositoryProvider;
    this.connectedProvidersUseCaseProvider = connectedProvidersUseCaseProvider;
    this.tinkUseCaseProvider = tinkRepository;
    this.tinkMigrationsUseCaseProvider = migrationsUseCaseProvider;
    this.tinkAccountsProvider = masAccountsRepository;
    this.pushMessagingManagerProvider = pushMessagingManagerProvider;
    this.engineeringPreferencesProvider = engineeringPreferencesProvider;
    this.pendingMigrationsUseCaseProvider = pendingMigrationsUseCaseProvider;
    this.tinkRepositoryProvider = tinkProvider;
    this.tinkFeatureProvider = migrationsProvider;
    // A TransactionDetailsProvider is stored in the field typed for GetSessionUseCase (its index 24), and
    // get() reads the use case from it.
    this.transactionDetailsProvider = transactionDetailsProvider;
  }

  /**
   * Reads all thirteen providers before constructing anything, so a provider that throws stops the
   * build before any model exists. The call is positional, so the order of these reads and
   * arguments must match AccountsOverviewModelImpl's parameter list; adding or moving a dependency
   * means changing the field, the constructor, the read and the call together.
   */
  @Override
  public final Object get() {
    LazyRepository<AccountsRepository> accountsRepository = accountsRepositoryProvider.get();
    LazyRepository<AlroLiaRepository> alroLiaRepository = alroLiaRepositoryProvider.get();
    LazyRepository<PersonalisedContentRepository> personalisedContentRepository =
        personalisedContentRepositoryProvider.get();
    GetConnectedProvidersUseCase connectedProvidersUseCase = connectedProvidersUseCaseProvider.get();
    TinkUseCase tinkUseCase = tinkUseCaseProvider.get();
    TinkMigrationsUseCase migrationsUseCase = tinkMigrationsUseCaseProvider.get();
    MasAccountsRepository masAccountsRepository = tinkAccountsProvider.get();
    PushMessagingManager pushMessagingManager = pushMessagingManagerProvider.get();
    EngineeringPreferences engineeringPreferences = engineeringPreferencesProvider.get();
    GetPendingMigrationsUseCase pendingMigrationsUseCase = pendingMigrationsUseCaseProvider.get();
    TinkRepository tinkRepository = tinkRepositoryProvider.get();
    FeatureFlags featureFlags = tinkFeatureProvider.get();
    // The variable name differs, but the value is the GetSessionUseCase, and it goes last in the
    // argument list.
    GetSessionUseCase accountDetailsRepository = transactionDetailsProvider.get();
    return new AccountsOverviewModelImpl(accountsRepository, alroLiaRepository,
        personalisedContentRepository, connectedProvidersUseCase, tinkUseCase,
        migrationsUseCase, masAccountsRepository,
        pushMessagingManager, engineeringPreferences,
        pendingMigrationsUseCase, tinkRepository, featureFlags,
        accountDetailsRepository);
  }
}
