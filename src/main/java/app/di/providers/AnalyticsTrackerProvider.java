/*
 * Returns the SessionSource from AppServices.getConnectivityMonitor() after
 * AppHelpers.checkNotNullFromProvides. CoreServiceProvider and SessionStoreProvider make the same
 * call, so all three hand out whatever that method returns.
 */
package app.di.providers;

import app.di.AppServices;
import inject.Provider;
import kotlinx.coroutines.internal.AppHelpers;
import analytics.SessionSource;

public final class AnalyticsTrackerProvider implements Provider {
    public final AppServices component;

    public AnalyticsTrackerProvider(AppServices appServices) {
        this.component = appServices;
    }

    @Override // inject.Provider
    public final Object get() {
        SessionSource connectivityMonitor = this.component.getConnectivityMonitor();
        AppHelpers.checkNotNullFromProvides(connectivityMonitor);
        return connectivityMonitor;
    }
}
