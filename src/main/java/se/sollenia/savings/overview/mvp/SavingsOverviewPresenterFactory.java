/*
 * Builds a new SavingsOverviewPresenterImpl each time get is called, taking one value from each of
 * its seven providers. The constructor only stores the providers, so no dependency is resolved
 * until get runs.
 */
package se.sollenia.savings.overview.mvp;

import android.content.Context;

import app.prefs.SavingsPrefs;

import repositories.AccountDetailsRepository;
import repositories.CreditCardRepository;

import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsProvider;
import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.core.app.util.SebPreferences;

/**
 * The providers are public final fields that are set once in the constructor, and the factory
 * holds no other state.
 */
public final class SavingsOverviewPresenterFactory implements app.di2.ScopedProvider {
    public final inject.Provider<Context> context;
    public final inject.Provider<CreditCardRepository> accountProvider;
    public final inject.Provider<EngineeringPreferences> engineeringPreferences;
    public final inject.Provider<AccountDetailsRepository> configProvider;
    public final inject.Provider<SavingsPrefs> savingsPrefs;
    public final inject.Provider<SavingsOverviewModel> model;
    public final inject.Provider<SebPreferences> sebPreferences;

    /**
     * The parameters arrive in a different order from the field declarations: modelProvider comes
     * first, for example, although model is declared sixth. Each parameter is stored unchanged in
     * its field.
     */
    public SavingsOverviewPresenterFactory(inject.Provider modelProvider, inject.Provider sebPreferencesProvider, inject.Provider engineeringPreferencesProvider, inject.Provider savingsPrefsProvider, inject.Provider contextProvider, TransactionDetailsProvider accountProvider, inject.Provider configProvider) {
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
        // The arguments follow the constructor's parameter order (model, sebPreferences,
        // engineeringPreferences, savingsPrefs, context, accountProvider, configProvider) and not
        // the field order. If the presenter's constructor is reordered, this list must change with
        // it.
        return new SavingsOverviewPresenterImpl(this.model.get(), this.sebPreferences.get(), this.engineeringPreferences.get(), this.savingsPrefs.get(), this.context.get(), this.accountProvider.get(), this.configProvider.get());
    }
}
