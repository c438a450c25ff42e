/*
 * Builds the e-invoice connect screen's objects from one AppServices instance. It implements
 * EInvoiceDependencies for the MasAdapter and the presenter, and inject fills a
 * ConnectEInvoiceActivity's fields. The constructor builds eventsProvider before presenterProvider
 * because the PresenterFactory takes eventsProvider as input. getPresenter and inject both read
 * the presenter from the same presenterProvider. Every service taken from appServices passes
 * through checkNotNullFromProvides before it is used.
 */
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

public final class EInvoiceComponent implements EInvoiceDependencies {

    public final AppServices appServices;
    /**
     * Assigned once in the constructor, and presenterProvider is built on top of it.
     */
    public inject.Provider<ConnectEInvoiceListener> eventsProvider;
    public inject.Provider<ConnectEInvoicePresenter> presenterProvider;

    public EInvoiceComponent(AppServices appServices) {
        this.appServices = appServices;

        eventsProvider = app.di2.DoubleCheck.provider(ConnectEInvoiceModule.ListenerHolder.instance);
        presenterProvider = app.di2.DoubleCheck.provider(new PresenterFactory(eventsProvider, 17));
    }

    @Override
    public final MasAdapter getAdapter() {
        // Asks appServices on every call instead of keeping the adapter in a field.
        MasAdapter adapter = appServices.getMasAdapter();
        AppHelpers.checkNotNullFromProvides(adapter);
        return adapter;
    }

    @Override
    public final ConnectEInvoicePresenter getPresenter() {
        return presenterProvider.get();
    }

    public final void inject(ConnectEInvoiceActivity activity) {
        // Fields are filled in a fixed order, with the presenter last. Each value is fetched from
        // appServices and checked before it is assigned.
        SebPreferences preferences = appServices.getSebPreferences();
        AppHelpers.checkNotNullFromProvides(preferences);
        activity.preferences = preferences;
        EngineeringPreferences engineeringPreferences = appServices.getEngineeringPreferences();
        AppHelpers.checkNotNullFromProvides(engineeringPreferences);
        activity.engineeringPreferences = engineeringPreferences;
        AppHelpers.checkNotNullFromProvides(appServices.getCustomerChatService());
        MasAdapter masAdapter = appServices.getMasAdapter();
        AppHelpers.checkNotNullFromProvides(masAdapter);
        activity.masAdapter = masAdapter;
        // The value from getMainNavigator is typed ErrorMessageMapper and becomes the activity's
        // errorMessageManager.
        ErrorMessageMapper errorMessageMapper = appServices.getMainNavigator();
        AppHelpers.checkNotNullFromProvides(errorMessageMapper);
        activity.errorMessageManager = errorMessageMapper;
        // getConnectivityMonitor is called separately for each of the three use cases and for
        // appLockSource, and each result is checked on its own.
        SessionSource analyticsTracker = appServices.getConnectivityMonitor();
        AppHelpers.checkNotNullFromProvides(analyticsTracker);
        activity.getSession = new GetSessionUseCase(analyticsTracker);
        SessionSource resultTracker = appServices.getConnectivityMonitor();
        AppHelpers.checkNotNullFromProvides(resultTracker);
        activity.getSessionState = new GetSessionStateUseCase(resultTracker);
        SessionSource errorTracker = appServices.getConnectivityMonitor();
        AppHelpers.checkNotNullFromProvides(errorTracker);
        activity.triggerLogout = new TriggerLogoutUseCase(errorTracker);
        SessionSource appLockSource = appServices.getConnectivityMonitor();
        AppHelpers.checkNotNullFromProvides(appLockSource);
        activity.appLockSource = appLockSource;
        DatabaseManager databaseManager = appServices.getAppRepository();
        AppHelpers.checkNotNullFromProvides(databaseManager);
        activity.secureStorageRepository = databaseManager;
        // Taken from presenterProvider, the same source getPresenter reads, so both paths obtain
        // the presenter the same way.
        activity.presenter = this.presenterProvider.get();
    }
}
