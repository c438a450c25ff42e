/*
 * get() holds no copy: it reads the component on each call and runs
 * AppHelpers.checkNotNullFromProvides before returning. The local named connectivityMonitor holds
 * a SessionSource, so callers cast the Object result to SessionSource.
 */
package app.provider.mas;

import analytics.SessionSource;
import app.di.AppServices;
import app.inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

/**
 * Returns the session source that AppServices.getConnectivityMonitor() yields;
 * EventLoggerProvider reads the same accessor.
 */
public final class AnalyticsProvider implements Provider {
    public final AppServices component;

    public AnalyticsProvider(AppServices component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        SessionSource connectivityMonitor = component.getConnectivityMonitor();
        AppHelpers.checkNotNullFromProvides(connectivityMonitor);
        return connectivityMonitor;
    }
}
