package se.sollenia.accounts.overview.p27.mvp;

import android.content.Context;

import data.AccountDetailsRepository;
import data.CreditCardRepository;
import app.prefs.NotificationPrefs;
import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.core.app.util.SebPreferences;
import se.sollenia.lib.domain.savings.GetSavingsDetailsUseCase;
import se.sollenia.lib.domain.savings.GetSavingsTransactionsUseCase;
import se.sollenia.lib.domain.savings.RefreshSavingsAccountsUseCase;
import se.sollenia.lib.domain.savings.SavingsAccountRepository;
import se.sollenia.lib.domain.savings.SavingsRepository;
import se.sollenia.model.mas.adapter.account.SebAccount;
import se.sollenia.savings.details.mvp.SavingsDetailsPresenterImpl;

/**
 * One factory for two presenters chosen by presenterType. The fields are raw, so each slot holds a
 * different type depending on which presenter is built.
 */
public final class P27AccountsOverviewPresenterFactory implements la.b_2 {

  public final ya.a_2 engineeringPreferencesProvider;

  public final ya.a_2 tinkActionProvider;

  public final ya.a_2 contextProvider;

  public final ya.a_2 transactionDetailsProvider;

  public final ya.a_2 sebPreferencesProvider;

  public final ya.a_2 tinkProvider;

  public final int presenterType;
  public final ya.a_2 modelProvider;

  /**
   * type is fixed for the factory's life. accountProvider fills transactionDetailsProvider,
   * preferencesProvider fills sebPreferencesProvider, and notificationPrefsProvider fills
   * tinkActionProvider.
   */
  public P27AccountsOverviewPresenterFactory(ya.a_2 modelProvider,
      ya.a_2 contextProvider, ya.a_2 preferencesProvider,
      ya.a_2 engineeringPreferencesProvider,
      ya.a_2 notificationPrefsProvider,
      ya.a_2 tinkProvider, ya.a_2 accountProvider, int type) {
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
        // Fields are copied to locals. get() is only called inside the chosen branch, so slots are
        // read only as that branch's types.
        int type = this.presenterType;
        ya.a_2 accountProvider = this.transactionDetailsProvider;
        ya.a_2 tinkProvider = this.tinkProvider;
        ya.a_2 tinkActionProvider = this.tinkActionProvider;
        ya.a_2 engPreferencesProvider = this.engineeringPreferencesProvider;
        ya.a_2 sebPreferencesProvider = this.sebPreferencesProvider;
        ya.a_2 contextProvider = this.contextProvider;
        ya.a_2 modelProvider = this.modelProvider;
        // Type 0 builds the accounts overview presenter; any other type builds the savings details presenter.
        switch (type) {
            case 0:
                // These casts are unchecked against the raw fields. A slot holding another type
                // fails with ClassCastException here, not at construction.
                P27AccountsOverviewModel accountsOverviewModel = (P27AccountsOverviewModel) modelProvider.get();
                Context context = (Context) contextProvider.get();
                SebPreferences sebPreferences = (SebPreferences) sebPreferencesProvider.get();
                EngineeringPreferences engPreferences = (EngineeringPreferences) engPreferencesProvider.get();
                NotificationPrefs notificationPrefs = (NotificationPrefs) tinkActionProvider.get();
                CreditCardRepository creditCardRepository = (CreditCardRepository) tinkProvider.get();
                return new P27AccountsOverviewPresenterImpl(
                        accountsOverviewModel,
                        context,
                        sebPreferences,
                        engPreferences,
                        notificationPrefs,
                        creditCardRepository,
                        (AccountDetailsRepository) accountProvider.get());
            default:
                // In this branch the same slots carry savings types: modelProvider gives the
                // refresh use case, contextProvider the SavingsRepository, tinkProvider the
                // EngineeringPreferences and accountProvider the SebAccount.
                return new SavingsDetailsPresenterImpl(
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
