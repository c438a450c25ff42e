/*
 * Builds a new AccountsOverviewPresenterImpl on each get() call. It reads the model, the Android
 * Context, the preferences, the navigation, notification and push services, the info-message
 * remover, the session use case and a feature flag from ten providers. It then passes them
 * positionally to the presenter, whose parameter order they must follow.
 */
package se.sollenia.accounts.overview.mvp;

import android.content.Context;

import usecase.GetSessionUseCase;
import usecase.RemoveInfoMessagesUseCase;
import app.di.accounts.AccountsComponent;
import app.prefs.NotificationPrefs;
import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsProvider;
import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.core.app.util.SebPreferences;
import se.sollenia.dap.repository.NavigationRepository;
import se.sollenia.notifications.PushMessagingManager;

public final class AccountsOverviewPresenterFactory implements app.di2.ScopedProvider {

  public final inject.Provider<EngineeringPreferences> engineeringPreferencesProvider;

  /**
   * Supplies the NotificationPrefs; it is filled from the parameter named
   * notificationPrefsProvider.
   */
  public final inject.Provider<NotificationPrefs> tinkActionProvider;

  /**
   * Supplies the NavigationRepository; it is filled from the parameter named entryPointsProvider.
   */
  public final inject.Provider<NavigationRepository> dapRepositoryProvider;

  public final inject.Provider<Context> contextProvider;

  public final inject.Provider<PushMessagingManager> pushMessagingManagerProvider;

  public final inject.Provider<GetSessionUseCase> transactionDetailsProvider;

  public final inject.Provider<SebPreferences> sebPreferencesProvider;

  public final inject.Provider<Boolean> flagProvider;

  public final inject.Provider<RemoveInfoMessagesUseCase> tinkProvider;

  public final inject.Provider<AccountsOverviewModel> presenterModelProvider;

  /**
   * Parameter names differ from the fields they fill. tinkProvider is a TransactionDetailsProvider
   * stored as the RemoveInfoMessagesUseCase source, and flagProvider is a FeatureFlagProvider stored as
   * the Boolean source.
   */
  public AccountsOverviewPresenterFactory(inject.Provider<AccountsOverviewModel> presenterModelProvider,
      inject.Provider<Context> contextProvider, inject.Provider<SebPreferences> sebPreferences,
      inject.Provider<EngineeringPreferences> engineeringPreferencesProvider,
      inject.Provider<NavigationRepository> entryPointsProvider,
      inject.Provider<NotificationPrefs> notificationPrefsProvider,
      inject.Provider<PushMessagingManager> pushMessagingManagerProvider,
      TransactionDetailsProvider tinkProvider,
      inject.Provider<GetSessionUseCase> transactionDetailsProvider,
      AccountsComponent.FeatureFlagProvider flagProvider) {
    this.presenterModelProvider = presenterModelProvider;
    this.contextProvider = contextProvider;
    this.sebPreferencesProvider = sebPreferences;
    this.engineeringPreferencesProvider = engineeringPreferencesProvider;
    this.dapRepositoryProvider = entryPointsProvider;
    this.tinkActionProvider = notificationPrefsProvider;
    this.pushMessagingManagerProvider = pushMessagingManagerProvider;
    this.tinkProvider = tinkProvider;
    this.transactionDetailsProvider = transactionDetailsProvider;
    this.flagProvider = flagProvider;
  }

  @Override
  public final Object get() {
    AccountsOverviewModel model = presenterModelProvider.get();
    Context context = contextProvider.get();
    SebPreferences sebPreferences = sebPreferencesProvider.get();
    EngineeringPreferences engineeringPreferences = engineeringPreferencesProvider.get();
    NavigationRepository navigationRepository = dapRepositoryProvider.get();
    NotificationPrefs notificationPrefs = tinkActionProvider.get();
    PushMessagingManager pushMessagingManager = pushMessagingManagerProvider.get();
    // tinkProvider supplies the RemoveInfoMessagesUseCase and tinkActionProvider the NotificationPrefs.
    // Go by field type, not field name.
    RemoveInfoMessagesUseCase creditCardRepository = tinkProvider.get();
    GetSessionUseCase accountDetailsRepository = transactionDetailsProvider.get();
    // booleanValue() unboxes the flag, so a provider returning null would throw
    // NullPointerException here, after the other nine providers have already been read.
    boolean flag = flagProvider.get().booleanValue();
    // Arguments follow the order the providers were read in, model first and the flag last.
    return new AccountsOverviewPresenterImpl(model, context,
        sebPreferences, engineeringPreferences, navigationRepository,
        notificationPrefs, pushMessagingManager, creditCardRepository,
        accountDetailsRepository, flag);
  }
}
