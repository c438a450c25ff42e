/*
 * get() yields the SessionSource from AppServices.getConnectivityMonitor() after
 * AppHelpers.checkNotNullFromProvides, exactly as AnalyticsTrackerProvider and CoreServiceProvider
 * do. The lookup is repeated on every call.
 */
package app.di.providers;

import app.di.AppServices;
import inject.Provider;
import kotlinx.coroutines.internal.AppHelpers;
import analytics.SessionSource;

public final class SessionStoreProvider implements Provider {
    public final AppServices component;

    public SessionStoreProvider(AppServices appServices) {
        this.component = appServices;
    }

    @Override // inject.Provider
    public final Object get() {
        SessionSource connectivityMonitor = this.component.getConnectivityMonitor();
        AppHelpers.checkNotNullFromProvides(connectivityMonitor);
        return connectivityMonitor;
    }
}
