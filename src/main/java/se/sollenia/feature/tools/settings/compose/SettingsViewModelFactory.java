/*
 * Scoped provider that builds one of two unrelated objects, chosen by variant: 0 builds a
 * SettingsViewModel, and any other value builds a SavingsOverviewModelImpl. The same nine provider
 * fields serve both, so read each field's role from the casts in get, not from its name. Each get
 * call asks every provider afresh and constructs a new object, including a new
 * ClearEncryptedCacheUseCase for variant 0.
 */
package se.sollenia.feature.tools.settings.compose;

import app.cache.ContextHolder;
import app.di2.ScopedProvider;
import app.prefs.LocalePrefs;
import app.prefs.NotificationPrefs;

import support.lazy.LazyRepository;

import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.core.app.util.SebPreferences;
import se.sollenia.lib.domain.savings.RefreshSavingsAccountsUseCase;
import se.sollenia.lib.domain.savings.SavingsRepository;
import se.sollenia.lib.domain.savings.SavingsStatusRepository;
import se.sollenia.lib.domain.tink.GetConnectedProvidersUseCase;
import se.sollenia.notifications.PushMessagingManager;
import se.sollenia.savings.overview.mvp.SavingsOverviewModelImpl;

import se.sollenia.lib.data.repositories.mas.savings.CustodyAccountRepository;
import features.FeatureFlags;
import usecase.IsLoggedInUseCase;
import usecase.GetSessionUseCase;
import cache.ClearEncryptedCacheUseCase;

import inject.Provider;

public final class SettingsViewModelFactory implements ScopedProvider {

    public final Provider settingsProvider, preferencesProvider, cgProvider, cgRepositoryProvider, sessionProvider, connectedProvidersProvider, pushProvider, lhProvider, engineeringProvider;
    /**
     * Selects what get builds: 0 gives the settings view model, every other value, for example 1
     * or -1, the savings overview model.
     */
    public final int variant;

    public SettingsViewModelFactory(Provider settingsProvider, Provider preferencesProvider, Provider cgProvider, Provider cgRepositoryProvider, Provider sessionProvider, Provider connectedProvidersProvider, Provider pushProvider, Provider lhProvider, Provider engineeringProvider, int variant) {
        this.variant = variant;
        this.settingsProvider = settingsProvider;
        this.preferencesProvider = preferencesProvider;
        this.cgProvider = cgProvider;
        this.cgRepositoryProvider = cgRepositoryProvider;
        this.sessionProvider = sessionProvider;
        this.connectedProvidersProvider = connectedProvidersProvider;
        this.pushProvider = pushProvider;
        this.lhProvider = lhProvider;
        this.engineeringProvider = engineeringProvider;
    }

    @Override
    public final Object get() {
        // Casts follow each constructor's slot order; a provider wired for the other variant fails
        // here with ClassCastException rather than when the factory is built.
        switch (variant) {
            case 0:
                // Slot order for variant 0: settingsProvider gives IsLoggedInUseCase,
                // preferencesProvider SebPreferences, cgProvider NotificationPrefs,
                // cgRepositoryProvider LocalePrefs, sessionProvider LocaleHelper,
                // connectedProvidersProvider GetSessionUseCase, pushProvider PushMessagingManager,
                // lhProvider ContextHolder, engineeringProvider EngineeringPreferences.
                IsLoggedInUseCase settingsRepository = (IsLoggedInUseCase) settingsProvider.get();
                SebPreferences preferences = (SebPreferences) preferencesProvider.get();
                NotificationPrefs notificationPrefs = (NotificationPrefs) cgProvider.get();
                LocalePrefs localePrefs = (LocalePrefs) cgRepositoryProvider.get();
                com.melsanor.apputils.common.util.LocaleHelper session = (com.melsanor.apputils.common.util.LocaleHelper) sessionProvider.get();
                GetSessionUseCase accountDetailsRepository = (GetSessionUseCase) connectedProvidersProvider.get();
                PushMessagingManager pushMessagingManager = (PushMessagingManager) pushProvider.get();
                // The context holder is not handed over directly; it is wrapped in a new
                // ClearEncryptedCacheUseCase for each view model built.
                ContextHolder contextHolder = (ContextHolder) lhProvider.get();
                EngineeringPreferences engineeringPreferences = (EngineeringPreferences) engineeringProvider.get();
                return new SettingsViewModel(settingsRepository, preferences, notificationPrefs, localePrefs, session, accountDetailsRepository, pushMessagingManager, new ClearEncryptedCacheUseCase(contextHolder), engineeringPreferences);
            default:
                // Any other variant reuses the same fields: settingsProvider gives
                // SavingsRepository, preferencesProvider RefreshSavingsAccountsUseCase, cgProvider
                // SavingsStatusRepository, cgRepositoryProvider FeatureFlags, sessionProvider
                // CustodyAccountRepository, connectedProvidersProvider
                // GetConnectedProvidersUseCase, engineeringProvider EngineeringPreferences.
                SavingsRepository savingsRepository = (SavingsRepository) settingsProvider.get();
                RefreshSavingsAccountsUseCase refreshSavingsAccountsUseCase = (RefreshSavingsAccountsUseCase) preferencesProvider.get();
                SavingsStatusRepository savingsStatusRepository = (SavingsStatusRepository) cgProvider.get();
                FeatureFlags featureFlags = (FeatureFlags) cgRepositoryProvider.get();
                CustodyAccountRepository accountDetailsRepository2 = (CustodyAccountRepository) sessionProvider.get();
                GetConnectedProvidersUseCase getConnectedProvidersUseCase = (GetConnectedProvidersUseCase) connectedProvidersProvider.get();
                // Two LazyRepository arguments are told apart only by position: pushProvider's
                // goes first, lhProvider's second, and swapping the providers would still compile
                // and cast without error.
                LazyRepository lazyRepository = (LazyRepository) pushProvider.get();
                LazyRepository lazyRepository2 = (LazyRepository) lhProvider.get();
                EngineeringPreferences engineeringPreferences2 = (EngineeringPreferences) engineeringProvider.get();
                return new SavingsOverviewModelImpl(savingsRepository, refreshSavingsAccountsUseCase, savingsStatusRepository, featureFlags, accountDetailsRepository2, getConnectedProvidersUseCase, lazyRepository, lazyRepository2, engineeringPreferences2);
        }
    }
}
