/*
 * Adapts AppServices to the untyped Provider interface. get() hands out the component's result on
 * every call, after AppHelpers.checkNotNullFromProvides, as an Object that the caller must cast.
 */
package app.di.tink;

import analytics.SessionSource;

import app.di.AppServices;

import inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

public final class ReturnedServiceProvider implements Provider {

    public final AppServices component;

    public ReturnedServiceProvider(AppServices component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // Supplies the SessionSource that the component returns from getConnectivityMonitor.
        SessionSource t = component.getConnectivityMonitor();
        AppHelpers.checkNotNullFromProvides(t);
        return t;
    }
}
