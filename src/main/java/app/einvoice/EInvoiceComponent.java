package app.einvoice;

import analytics.SessionSource;
import app.di.AppServices;
import app.einvoice.presentation.ConnectEInvoiceListener;
import app.einvoice.presentation.ConnectEInvoiceModule;
import app.einvoice.presentation.ConnectEInvoicePresenter;
import usecase.GetSessionUseCase;
import usecase.TriggerLogoutUseCase;
import usecase.GetSessionStateUseCase;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.accountinfo.p27.mvp.PresenterFactory;
import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.core.app.main.ErrorMessageMapper;
import se.sollenia.core.app.repositories.DatabaseManager;
import se.sollenia.core.app.util.SebPreferences;
import se.sollenia.feature.tools.einvoice.ConnectEInvoiceActivity;
import se.sollenia.model.mas.adapter.MasAdapter;

/**
 * Builds the e-invoice providers once per instance and fills ConnectEInvoiceActivity's fields from
 * appServices.
 */
public final class EInvoiceComponent implements EInvoiceDependencies {

    public final AppServices appServices;
    public inject.Provider<ConnectEInvoiceListener> eventsProvider;
    public inject.Provider<ConnectEInvoicePresenter> presenterProvider;

    public EInvoiceComponent(AppServices appServices) {
        this.appServices = appServices;

        // Must be assigned before presenterProvider, because that factory receives eventsProvider
        // when it is built. Swapping these lines would hand it null.
        eventsProvider = app.di2.DoubleCheck.provider(ConnectEInvoiceModule.ListenerHolder.instance);
        presenterProvider = app.di2.DoubleCheck.provider(new PresenterFactory(eventsProvider, 17));
    }

    /**
     * Fetched from appServices on every call and not stored here.
     */
    @Override
    public final MasAdapter getAdapter() {
        MasAdapter adapter = appServices.getMasAdapter();
        AppHelpers.k(adapter);
        return adapter;
    }

    @Override
    public final ConnectEInvoicePresenter getPresenter() {
        return presenterProvider.get();
    }

    /**
     * Overwrites each listed field on the activity, so call it before the activity reads them.
     */
    public final void inject(ConnectEInvoiceActivity activity) {
        SebPreferences preferences = appServices.getSebPreferences();
        AppHelpers.k(preferences);
        activity.preferences = preferences;
        EngineeringPreferences engineeringPreferences = appServices.getEngineeringPreferences();
        AppHelpers.k(engineeringPreferences);
        activity.engineeringPreferences = engineeringPreferences;
        AppHelpers.k(appServices.getCustomerChatService());
        MasAdapter masAdapter = appServices.getMasAdapter();
        AppHelpers.k(masAdapter);
        activity.masAdapter = masAdapter;
        ErrorMessageMapper errorMessageMapper = appServices.getMainNavigator();
        AppHelpers.k(errorMessageMapper);
        activity.errorMessageManager = errorMessageMapper;
        // getConnectivityMonitor is called once per consumer. The session, result and error
        // handlers and appLockSource each get the result of their own call.
        SessionSource analyticsTracker = appServices.getConnectivityMonitor();
        AppHelpers.k(analyticsTracker);
        activity.getSession = new GetSessionUseCase(analyticsTracker);
        SessionSource resultTracker = appServices.getConnectivityMonitor();
        AppHelpers.k(resultTracker);
        activity.getSessionState = new GetSessionStateUseCase(resultTracker);
        SessionSource errorTracker = appServices.getConnectivityMonitor();
        AppHelpers.k(errorTracker);
        activity.triggerLogout = new TriggerLogoutUseCase(errorTracker);
        SessionSource appLockSource = appServices.getConnectivityMonitor();
        AppHelpers.k(appLockSource);
        activity.appLockSource = appLockSource;
        DatabaseManager databaseManager = appServices.getAppRepository();
        AppHelpers.k(databaseManager);
        activity.secureStorageRepository = databaseManager;
        // This reads the same provider that getPresenter uses.
        activity.presenter = this.presenterProvider.get();
    }
}
