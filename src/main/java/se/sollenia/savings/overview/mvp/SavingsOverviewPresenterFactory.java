package se.sollenia.savings.overview.mvp;

import android.content.Context;

import app.prefs.SavingsPrefs;

import repositories.AccountDetailsRepository;
import repositories.CreditCardRepository;

import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsProvider;
import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.core.app.util.SebPreferences;

/**
 * Every get() builds a new SavingsOverviewPresenterImpl, so nothing is cached between calls.
 */
public final class SavingsOverviewPresenterFactory implements la.b_2 {
    public final ya.a_2<Context> context;
    public final ya.a_2<CreditCardRepository> accountProvider;
    public final ya.a_2<EngineeringPreferences> engineeringPreferences;
    public final ya.a_2<AccountDetailsRepository> configProvider;
    public final ya.a_2<SavingsPrefs> savingsPrefs;
    public final ya.a_2<SavingsOverviewModel> model;
    public final ya.a_2<SebPreferences> sebPreferences;

    /**
     * The parameter order differs from the field order, so each provider is assigned to its own
     * field by name.
     */
    public SavingsOverviewPresenterFactory(ya.a_2 modelProvider, ya.a_2 sebPreferencesProvider, ya.a_2 engineeringPreferencesProvider, ya.a_2 savingsPrefsProvider, ya.a_2 contextProvider, TransactionDetailsProvider accountProvider, ya.a_2 configProvider) {
        this.model = modelProvider;
        this.sebPreferences = sebPreferencesProvider;
        this.engineeringPreferences = engineeringPreferencesProvider;
        this.savingsPrefs = savingsPrefsProvider;
        this.context = contextProvider;
        this.accountProvider = accountProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        // Each provider's get() runs here, at creation time. The argument order must match the
        // presenter constructor: model, SEB prefs, engineering prefs, savings prefs, context,
        // account, then config.
        return new SavingsOverviewPresenterImpl(this.model.get(), this.sebPreferences.get(), this.engineeringPreferences.get(), this.savingsPrefs.get(), this.context.get(), this.accountProvider.get(), this.configProvider.get());
    }
}
