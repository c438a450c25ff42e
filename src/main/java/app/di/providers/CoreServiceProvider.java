/*
 * get() returns the SessionSource that AppServices.getConnectivityMonitor() yields, after
 * AppHelpers.checkNotNullFromProvides. Its result matches AnalyticsTrackerProvider's, since both
 * call the same method.
 */
package app.di.providers;

import app.di.AppServices;
import inject.Provider;
import kotlinx.coroutines.internal.AppHelpers;
import analytics.SessionSource;

public final class CoreServiceProvider implements Provider {
    public final AppServices component;

    public CoreServiceProvider(AppServices appServices) {
        this.component = appServices;
    }

    @Override // inject.Provider
    public final Object get() {
        SessionSource connectivityMonitor = this.component.getConnectivityMonitor();
        AppHelpers.checkNotNullFromProvides(connectivityMonitor);
        return connectivityMonitor;
    }
}
