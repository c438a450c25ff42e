package se.sollenia.core.app.misc;

import analytics.SessionSource;

import app.di.AppServices;

/**
 * Supplies the SessionSource that AppServices returns from getConnectivityMonitor, fetched anew
 * on each get().
 */
public final class LoanProvider implements inject.Provider {

    public final AppServices appServices;

    public LoanProvider(AppServices appServices) {
        this.appServices = appServices;
    }

    @Override
    public final Object get() {
        SessionSource analyticsTracker = appServices.getConnectivityMonitor();
        kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(analyticsTracker);
        return analyticsTracker;
    }
}
