/*
 * Serves two different builds from one set of seven untyped providers, switched on the int
 * presenterType fixed at construction. The same provider slot feeds a different type in each
 * branch: for example, modelProvider yields the P27 model for type 0 but a
 * RefreshSavingsAccountsUseCase otherwise. Each cast therefore has to match what that slot was
 * wired with for this factory's type. A mismatch surfaces as a ClassCastException at get(), not at
 * construction.
 */
package se.sollenia.accounts.overview.p27.mvp;

import android.content.Context;

import usecase.GetSessionUseCase;
import usecase.RemoveInfoMessagesUseCase;
import app.prefs.NotificationPrefs;
import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.core.app.util.SebPreferences;
import se.sollenia.lib.domain.savings.GetSavingsDetailsUseCase;
import se.sollenia.lib.domain.savings.GetSavingsTransactionsUseCase;
import se.sollenia.lib.domain.savings.RefreshSavingsAccountsUseCase;
import se.sollenia.lib.data.repositories.mas.savings.SavingsAccountRepository;
import se.sollenia.lib.domain.savings.SavingsRepository;
import se.sollenia.model.mas.adapter.account.SebAccount;
import se.sollenia.savings.details.mvp.SavingsDetailsPresenterImpl;

public final class P27AccountsOverviewPresenterFactory implements app.di2.ScopedProvider {

  /**
   * The fields are raw javax.inject.Provider types, so nothing checks their element types until
   * get() casts the values.
   */
  public final javax.inject.Provider engineeringPreferencesProvider;

  public final javax.inject.Provider tinkActionProvider;

  public final javax.inject.Provider contextProvider;

  public final javax.inject.Provider transactionDetailsProvider;

  public final javax.inject.Provider sebPreferencesProvider;

  public final javax.inject.Provider tinkProvider;

  /**
   * Set once from the constructor's last argument and never changed, so one factory instance
   * always builds the same kind of object.
   */
  public final int presenterType;
  public final javax.inject.Provider modelProvider;

  /**
   * Each argument is stored as given: preferencesProvider fills sebPreferencesProvider,
   * notificationPrefsProvider fills tinkActionProvider and accountProvider fills
   * transactionDetailsProvider.
   */
  public P27AccountsOverviewPresenterFactory(javax.inject.Provider modelProvider,
      javax.inject.Provider contextProvider, javax.inject.Provider preferencesProvider,
      javax.inject.Provider engineeringPreferencesProvider,
      javax.inject.Provider notificationPrefsProvider,
      javax.inject.Provider tinkProvider, javax.inject.Provider accountProvider, int type) {
    this.presenterType = type;
    this.modelProvider = modelProvider;
    this.contextProvider = contextProvider;
    this.sebPreferencesProvider = preferencesProvider;
    this.engineeringPreferencesProvider = engineeringPreferencesProvider;
    this.tinkActionProvider = notificationPrefsProvider;
    this.tinkProvider = tinkProvider;
    this.transactionDetailsProvider = accountProvider;
  }

  @Override
  public final Object get() {
        // Copies every field into a local before the switch, and both branches then read the same
        // locals.
        int type = this.presenterType;
        javax.inject.Provider accountProvider = this.transactionDetailsProvider;
        javax.inject.Provider tinkProvider = this.tinkProvider;
        javax.inject.Provider tinkActionProvider = this.tinkActionProvider;
        javax.inject.Provider engPreferencesProvider = this.engineeringPreferencesProvider;
        javax.inject.Provider sebPreferencesProvider = this.sebPreferencesProvider;
        javax.inject.Provider contextProvider = this.contextProvider;
        javax.inject.Provider modelProvider = this.modelProvider;
        // Type 0 builds the accounts overview presenter; any other type builds the savings details model.
        switch (type) {
            case 0:
                P27AccountsOverviewModel accountsOverviewModel = (P27AccountsOverviewModel) modelProvider.get();
                Context context = (Context) contextProvider.get();
                SebPreferences sebPreferences = (SebPreferences) sebPreferencesProvider.get();
                EngineeringPreferences engPreferences = (EngineeringPreferences) engPreferencesProvider.get();
                NotificationPrefs notificationPrefs = (NotificationPrefs) tinkActionProvider.get();
                // The tinkProvider slot yields the RemoveInfoMessagesUseCase here, but the
                // EngineeringPreferences in the other branch.
                RemoveInfoMessagesUseCase creditCardRepository = (RemoveInfoMessagesUseCase) tinkProvider.get();
                return new P27AccountsOverviewPresenterImpl(
                        accountsOverviewModel,
                        context,
                        sebPreferences,
                        engPreferences,
                        notificationPrefs,
                        creditCardRepository,
                        (GetSessionUseCase) accountProvider.get());
            default:
                // Reuses the slots positionally. The model, context, SEB preferences, engineering
                // preferences, notification, tink and account slots supply, in that order, the
                // refresh use case, the savings repository, the savings account repository, the
                // details use case, the transactions use case, the engineering preferences and the
                // SebAccount.
                return new se.sollenia.savings.details.mvp.SavingsDetailsModelImpl(
                        (RefreshSavingsAccountsUseCase) modelProvider.get(),
                        (SavingsRepository) contextProvider.get(),
                        (SavingsAccountRepository) sebPreferencesProvider.get(),
                        (GetSavingsDetailsUseCase) engPreferencesProvider.get(),
                        (GetSavingsTransactionsUseCase) tinkActionProvider.get(),
                        (EngineeringPreferences) tinkProvider.get(),
                        (SebAccount) accountProvider.get()
                );

        }
    }
}
