package app.di;

import android.content.Context;

import com.squareup.moshi.Moshi;

import retrofit2.Retrofit;

import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.core.app.main.BaseApplication;
import se.sollenia.core.app.main.ErrorMessageMapper;
import se.sollenia.core.app.repositories.DatabaseManager;
import se.sollenia.core.app.alrolia.AlroLiaRepository;
import se.sollenia.core.app.util.SebPreferences;
import se.sollenia.model.mas.adapter.MasAdapter;
import se.sollenia.network.api.advisorytool.AdvisoryToolService;
import se.sollenia.network.api.customerservice.CustomerServiceCachedData;
import se.sollenia.network.api.lordavan.LordaVanService;
import se.sollenia.network.api.nothubservice.NotHubService;
import se.sollenia.network.api.personalisedcontent.PersonalisedContentService;
import se.sollenia.bankidandsecurity.repository.ItemRepository;
import se.sollenia.core.app.authentication.LoginEnvironmentRepository;
import se.sollenia.dap.repository.NavigationRepository;
import app.core.BackendProvider;
import app.core.EnvironmentInfo;
import app.prefs.DemoModePrefs;
import app.prefs.LocalePrefs;
import app.prefs.NotificationPrefs;
import app.prefs.SavingsPrefs;
import app.util.BankHolidayCalendar;
import app.util.BankListLoader;
import config.AppConfig;
import support.lazy.LazyRepository;
import analytics.SessionSource;

/**
 * Interface for application-wide dependencies, with one getter per type plus initialize.
 */
public interface AppServices {
    Context getContext();
    BaseApplication getApplication();
    Retrofit getRetrofit();
    AppConfig getAppConfig();
    EnvironmentInfo getEnvironmentInfo();
    DatabaseManager getAppRepository();
    Moshi getMoshi();
    /**
     * There are two Retrofit getters, so callers must choose between getRetrofit and
     * getRetrofitSecondary explicitly.
     */
    Retrofit getRetrofitSecondary();
    ErrorMessageMapper getMainNavigator();
    com.melsanor.apputils.common.util.LocaleHelper getCommonUtil();
    /**
     * The same dispatcher type SavingsFactory passes to SavingsInteractor.
     */
    kotlinx.coroutines.CoroutineDispatcher getDispatcher();
    com.melsanor.apputils.common.util.LocaleHelper getDispatcherProvider();
    kotlin.coroutines.CoroutineContext getCoroutineDispatchers();
    LoginEnvironmentRepository getAuthenticationRepository();
    SebPreferences getSebPreferences();
    MasAdapter getMasAdapter();
    EngineeringPreferences getEngineeringPreferences();
    CustomerServiceCachedData getCustomerServiceApi();
    BankListLoader getNotificationService();
    NavigationRepository getDapRepository();
    PersonalisedContentService getPersonalisedContentService();
    AdvisoryToolService getAdvisoryToolService();
    NotHubService getNotHubService();
    LordaVanService getLordaVanService();
    BankHolidayCalendar getPushNotificationService();
    DemoModePrefs getDemoModePrefs();
    SavingsPrefs getSavingsPrefs();
    /**
     * The secure messages repository comes wrapped in LazyRepository, not as a
     * AlroLiaRepository directly.
     */
    LazyRepository<AlroLiaRepository> getAlroLiaRepository();
    LocalePrefs getLocalePrefs();
    NotificationPrefs getNotificationPrefs();

    /** The locale preferences, under the name the old settings screen reads them. */
    default LocalePrefs getAnalyticsService() {
        return getLocalePrefs();
    }

    /** The push preferences, under the name the push set-up screens read them. */
    default NotificationPrefs getTrackingService() {
        return getNotificationPrefs();
    }
    ItemRepository getBankIdRepository();
    BackendProvider getCustomerChatService();

    /**
     * initialize is the only member that returns nothing.
     */
    void initialize();

    SessionSource getAnalyticsTracker();

    /**
     * The same session source as getAnalyticsTracker, under the name the session-aware screens use.
     */
    SessionSource getConnectivityMonitor();

    EnvironmentInfo infoProvider();
    void onAppStarted();

    /** The environment info and the session source under the names the old settings screen reads them. */
    default EnvironmentInfo getAppInfo() { return infoProvider(); }
    default SessionSource getSessionManager() { return getConnectivityMonitor(); }

    /** The MAS adapter, the backend provider (the MAS session's adapters) and the engineering settings, as the file content screen reads them. */
    default MasAdapter masAdapter() { return getMasAdapter(); }
    default BackendProvider masSession() { return getCustomerChatService(); }
    default EngineeringPreferences engineeringPreferences() { return getEngineeringPreferences(); }
    /** The analytics session source under the name the credit card details screen checks. */
    default SessionSource getTracker() { return getAnalyticsTracker(); }
    /** The shared app settings (AppSettingsProvider hands them on). */
    default settings.AppSettings getAppSettings() { return settings.AppSettings.getInstance(); }
    /** The MAS adapter under the name the card services screen checks it by (a guess: the card services run only through it). */
    default MasAdapter services() { return getMasAdapter(); }
    /** The app's feature flags (one for the process; built over the session source if no graph made them yet), as the graphs' tracker and feature-flag providers read them. */
    default features.FeatureFlags getFeatureFlags() { features.FeatureFlags flags = features.FeatureFlags.getInstance(); return flags != null ? flags : new features.FeatureFlags(getAnalyticsTracker()); }
    default features.FeatureFlags getFeatureFlag() { return getFeatureFlags(); }
}
