/*
 * Builds, once in its constructor, the graph of providers and factories behind the settings
 * screens, then hands three of them out through createViewModelFactory as a class-keyed map. Most
 * leaf providers hold AppServices and fetch one service from it on each get();
 * PushMessagingProvider instead reads from AccountUseCases. Mid-level factories such as
 * PresenterFactory and AccountDetailsPresenterProvider receive those providers, and several
 * leaves, such as pushMessagingProvider, apputilsProvider and cashProvider, are shared by more
 * than one factory. The constructor must finish before createViewModelFactory is called, since the
 * map reads the fields it fills.
 */
package galnera;

import android.content.Context;

import com.melsanor.apputils.common.util.LocaleHelper;

import java.util.Collections;
import java.util.Map;

import analytics.SessionSource;
import app.accounts.di.AccountUseCases;
import app.common.viewmodel.MapViewModelFactory;
import app.di.AppServices;
import app.di2.DoubleCheck;
import app.prefs.LocalePrefs;
import app.prefs.NotificationPrefs;
import component.TinkComponent;
import domain.DomainComponent;
import maps.MapBuilder;
import inject.Provider;
import se.sollenia.accountinfo.AccountInfoModule;
import se.sollenia.accountinfo.p27.mvp.PresenterFactory;
import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsProvider;
import se.sollenia.accounts.details.account.p27.mvp.accountdetails.AccountDetailsPresenterProvider;
import se.sollenia.accounts.info.mvp.ProviderFactory;
import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.core.app.util.SebPreferences;
import se.sollenia.feature.tools.settings.compose.SettingsViewModel;
import se.sollenia.feature.tools.settings.compose.SettingsViewModelFactory;
import se.sollenia.feature.tools.settings.language.LanguageSettingsViewModel;
import se.sollenia.feature.tools.settings.settingsMvp.SettingsModuleProvider;
import se.sollenia.feature.tools.settings.settingsMvp.SettingsView;
import se.sollenia.feature.tools.settings.theme.ThemeModule;
import se.sollenia.network.api.customerservice.CustomerServiceCachedData;
import se.sollenia.notifications.PushMessagingManager;

public final class SettingsComponent {
    /**
     * The DomainComponent passed to the constructor; getTinkComponent returns this one.
     */
    public final DomainComponent accountProvider;
    public final TinkComponent pushTarget;
    /**
     * Common source for every AppServices-backed provider built in the constructor; it is assigned
     * before any of them is created, so none of them receives null.
     */
    public final AppServices contextSource;
    /**
     * Holds the AccountUseCases given to the constructor, which getCoreComponent reads back from
     * it; accountsPresenterProvider, accountDetailsPresenter and settingsViewModel all share this
     * one instance.
     */
    public PushMessagingProvider pushMessagingProvider;
    public Provider<se.sollenia.feature.tools.settings.settingsMvp.SettingsComponent> settingsPresenterProvider;
    public Provider<SettingsView> accountsPresenterProvider;
    public SebPreferencesProvider sebPreferencesProvider;
    public AccountInfoModule customerServiceProvider;
    public ApputilsProvider apputilsProvider;
    public CashAccountProvider cashProvider;
    public CustomerServiceProvider customerServiceClient;
    public PresenterFactory accountInfoPresenter;
    public AccountDetailsPresenterProvider accountDetailsPresenter;
    public SettingsViewModelFactory settingsViewModel;


    public SettingsComponent(AppServices appServices, TinkComponent tinkComponent, DomainComponent domainComponent, AccountUseCases accountUseCases) {
        pushTarget = tinkComponent;
        accountProvider = domainComponent;
        contextSource = appServices;
        // Created first because later factories take it as a dependency; a field read before its
        // assignment would still be null and be passed on as null.
        pushMessagingProvider = new PushMessagingProvider(accountUseCases);
        settingsPresenterProvider = DoubleCheck.provider(SettingsModuleProvider.InstanceHolder.instance);
        // Takes both providers assigned just above, so it has to stay after them.
        accountsPresenterProvider = DoubleCheck.provider(new ProviderFactory(pushMessagingProvider, settingsPresenterProvider, 8));
        sebPreferencesProvider = new SebPreferencesProvider(contextSource);
        customerServiceProvider = new AccountInfoModule(sebPreferencesProvider, 18);
        apputilsProvider = new ApputilsProvider(contextSource);
        cashProvider = new CashAccountProvider(contextSource);
        customerServiceClient = new CustomerServiceProvider(contextSource);
        // Kept local: it reaches the rest of the graph only through accountInfoPresenter and
        // featureFactory.
        var tinkAccountProvider = new AccountProvider(contextSource);
        accountInfoPresenter = new PresenterFactory(tinkAccountProvider, 21);
        // This one featureFactory instance goes to both accountDetailsPresenter and
        // settingsViewModel, so both see the same object; the TransactionDetailsProvider built
        // inline for settingsViewModel below is a separate one over ContextProvider.
        TransactionDetailsProvider featureFactory = TransactionDetailsProvider.createFeatureFactory(tinkAccountProvider);
        accountDetailsPresenter = new AccountDetailsPresenterProvider(apputilsProvider, cashProvider, pushMessagingProvider, customerServiceClient, accountInfoPresenter, featureFactory, 2);
        // The providers constructed inline here, CashProviderHolder, ContextProvider and
        // EngineeringPreferencesProvider, are reachable only through settingsViewModel.
        settingsViewModel = new SettingsViewModelFactory(accountInfoPresenter, sebPreferencesProvider, new CashProviderHolder(contextSource), cashProvider, apputilsProvider, featureFactory, pushMessagingProvider, new TransactionDetailsProvider(new ContextProvider(contextSource), 17), new EngineeringPreferencesProvider(contextSource), 0);
    }

    /** The account use cases and the domain graph this component was built over, as the dashboard settings read them. */
    public AccountUseCases getCoreComponent() { return pushMessagingProvider.accountUseCases; }
    public DomainComponent getTinkComponent() { return accountProvider; }

    /**
     * Each call builds a new map and factory, but the values put in are this component's own
     * instances, so factories from repeated calls share them.
     */
    public final MapViewModelFactory createViewModelFactory() {
        MapBuilder mapBuilder = new MapBuilder(0);
        Map entries = mapBuilder.map;
        // Keys are the classes the factory is looked up by: ThemeModule maps to
        // customerServiceProvider, the AccountInfoModule over SebPreferencesProvider, and
        // LanguageSettingsViewModel to accountDetailsPresenter.
        entries.put(ThemeModule.class, this.customerServiceProvider);
        entries.put(LanguageSettingsViewModel.class, this.accountDetailsPresenter);
        entries.put(SettingsViewModel.class, this.settingsViewModel);
        // With three entries put above, the unmodifiable branch is the one taken, so the map
        // handed over rejects put and remove; only an empty map would fall back to
        // Collections.emptyMap().
        Map map = entries.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(entries);
        return new MapViewModelFactory(map);
    }

    /**
     * Serves the LocaleHelper from AppServices.getDispatcherProvider(), asking again on each get()
     * with no cache of its own; accountDetailsPresenter and settingsViewModel both take it.
     */
    public static final class ApputilsProvider implements Provider {
        public final AppServices appServices;

        public ApputilsProvider(final AppServices appServices) {
            super();
            this.appServices = appServices;
        }

        @Override
        public final Object get() {
            LocaleHelper dispatcherProvider = this.appServices.getDispatcherProvider();
            kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(dispatcherProvider);
            return dispatcherProvider;
        }
    }

    /**
     * Returns getLocalePrefs(), the LocalePrefs, fetched on every get().
     */
    public static final class CashAccountProvider implements Provider {
        public final AppServices appServices;

        public CashAccountProvider(final AppServices appServices) {
            super();
            this.appServices = appServices;
        }

        @Override
        public final Object get() {
            final LocalePrefs analyticsService = this.appServices.getLocalePrefs();
            kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(analyticsService);
            return analyticsService;
        }
    }

    /**
     * Serves CustomerServiceCachedData from getCustomerServiceApi() on each get(); in this
     * component only accountDetailsPresenter receives it.
     */
    public static final class CustomerServiceProvider implements Provider {
        public final AppServices appServices;

        public CustomerServiceProvider(final AppServices appServices) {
            super();
            this.appServices = appServices;
        }

        @Override
        public final Object get() {
            final CustomerServiceCachedData customerServiceApi = this.appServices.getCustomerServiceApi();
            kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(customerServiceApi);
            return customerServiceApi;
        }
    }

    /**
     * Returns getConnectivityMonitor() typed as SessionSource, fetched on every get().
     */
    public static final class AccountProvider implements Provider {
        public final AppServices appServices;

        public AccountProvider(final AppServices appServices) {
            super();
            this.appServices = appServices;
        }

        @Override
        public final Object get() {
            final SessionSource connectivityMonitor = this.appServices.getConnectivityMonitor();
            kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(connectivityMonitor);
            return connectivityMonitor;
        }
    }

    /**
     * Serves EngineeringPreferences from AppServices on each get(); an instance is created only
     * inline for settingsViewModel.
     */
    public static final class EngineeringPreferencesProvider implements Provider {
        public final AppServices appServices;

        public EngineeringPreferencesProvider(final AppServices appServices) {
            super();
            this.appServices = appServices;
        }

        @Override
        public final Object get() {
            final EngineeringPreferences engineeringPreferences = this.appServices.getEngineeringPreferences();
            kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(engineeringPreferences);
            return engineeringPreferences;
        }
    }

    /**
     * Returns getNotificationPrefs(), the NotificationPrefs, fetched on every get().
     */
    public static final class CashProviderHolder implements Provider {
        public final AppServices appServices;

        public CashProviderHolder(final AppServices appServices) {
            super();
            this.appServices = appServices;
        }

        @Override
        public final Object get() {
            final NotificationPrefs trackingService = this.appServices.getNotificationPrefs();
            kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(trackingService);
            return trackingService;
        }
    }

    /**
     * Unlike the other providers it reads from AccountUseCases rather than AppServices, returning
     * pushMessagingManager() on each get().
     */
    public static final class PushMessagingProvider implements Provider {
        public final AccountUseCases accountUseCases;

        public PushMessagingProvider(final AccountUseCases accountUseCases) {
            super();
            this.accountUseCases = accountUseCases;
        }

        @Override
        public final Object get() {
            final PushMessagingManager pushMessagingManager = this.accountUseCases.pushMessagingManager();
            kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(pushMessagingManager);
            return pushMessagingManager;
        }
    }

    /**
     * Serves the Android Context from AppServices on each get(); used only to build the
     * TransactionDetailsProvider handed to settingsViewModel.
     */
    public static final class ContextProvider implements Provider {
        public final AppServices appServices;

        public ContextProvider(final AppServices appServices) {
            super();
            this.appServices = appServices;
        }

        @Override
        public final Object get() {
            final Context context = this.appServices.getContext();
            kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(context);
            return context;
        }
    }

    /**
     * Serves SebPreferences on each get(); both customerServiceProvider and settingsViewModel take
     * this same instance.
     */
    public static final class SebPreferencesProvider implements Provider {
        public final AppServices appServices;

        public SebPreferencesProvider(final AppServices appServices) {
            super();
            this.appServices = appServices;
        }

        @Override
        public final Object get() {
            final SebPreferences sebPreferences = this.appServices.getSebPreferences();
            kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(sebPreferences);
            return sebPreferences;
        }
    }
}
