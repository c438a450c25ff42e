package app.provider.service;

import analytics.SessionSource;
import app.di.AppServices;
import app.inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

/**
 * Yields the session source from getConnectivityMonitor(), the same accessor AnalyticsProvider
 * uses; the result is typed as Object.
 */
public final class EventLoggerProvider implements Provider {
    public final AppServices component;

    public EventLoggerProvider(AppServices component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        SessionSource connectivityMonitor = component.getConnectivityMonitor();
        AppHelpers.checkNotNullFromProvides(connectivityMonitor);
        return connectivityMonitor;
    }
}
