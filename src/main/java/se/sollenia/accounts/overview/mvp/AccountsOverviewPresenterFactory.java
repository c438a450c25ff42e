package se.sollenia.accounts.overview.mvp;

import android.content.Context;

import data.AccountDetailsRepository;
import data.CreditCardRepository;
import app.di.accounts.AccountsComponent;
import app.prefs.NotificationPrefs;
import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsProvider;
import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.core.app.util.SebPreferences;
import se.sollenia.dap.repository.NavigationRepository;
import se.sollenia.notifications.PushMessagingManager;

/**
 * Builds a new AccountsOverviewPresenterImpl on each get() from the model and the other
 * dependencies held in the fields.
 */
public final class AccountsOverviewPresenterFactory implements la.b_2 {

  public final ya.a_2<EngineeringPreferences> engineeringPreferencesProvider;

  public final ya.a_2<NotificationPrefs> tinkActionProvider;

  public final ya.a_2<NavigationRepository> dapRepositoryProvider;

  public final ya.a_2<Context> contextProvider;

  public final ya.a_2<PushMessagingManager> pushMessagingManagerProvider;

  public final ya.a_2<AccountDetailsRepository> transactionDetailsProvider;

  public final ya.a_2<SebPreferences> sebPreferencesProvider;

  public final ya.a_2<Boolean> flagProvider;

  public final ya.a_2<CreditCardRepository> tinkProvider;

  public final ya.a_2<AccountsOverviewModel> presenterModelProvider;

  /**
   * Parameter names differ from the fields they fill. tinkProvider is a TransactionDetailsProvider
   * stored as the CreditCardRepository source, and flagProvider is a FeatureFlagProvider stored as
   * the Boolean source.
   */
  public AccountsOverviewPresenterFactory(ya.a_2<AccountsOverviewModel> presenterModelProvider,
      ya.a_2<Context> contextProvider, ya.a_2<SebPreferences> sebPreferences,
      ya.a_2<EngineeringPreferences> engineeringPreferencesProvider,
      ya.a_2<NavigationRepository> entryPointsProvider,
      ya.a_2<NotificationPrefs> notificationPrefsProvider,
      ya.a_2<PushMessagingManager> pushMessagingManagerProvider,
      TransactionDetailsProvider tinkProvider,
      ya.a_2<AccountDetailsRepository> transactionDetailsProvider,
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
    // tinkProvider supplies the CreditCardRepository and tinkActionProvider the NotificationPrefs.
    // Go by field type, not field name.
    CreditCardRepository creditCardRepository = tinkProvider.get();
    AccountDetailsRepository accountDetailsRepository = transactionDetailsProvider.get();
    // Unboxed here, so a null Boolean throws NullPointerException before the presenter is built.
    boolean flag = flagProvider.get().booleanValue();
    // Arguments are positional and must follow the presenter constructor's order.
    return new AccountsOverviewPresenterImpl(model, context,
        sebPreferences, engineeringPreferences, navigationRepository,
        notificationPrefs, pushMessagingManager, creditCardRepository,
        accountDetailsRepository, flag);
  }
}
