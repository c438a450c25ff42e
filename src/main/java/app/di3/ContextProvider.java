/*
 * Dependency provider that hands out the Android Context from its AppServices module. Each get
 * call asks the module again, so nothing is cached here, and the result is typed only as Object.
 */
package app.di3;

import android.content.Context;

import app.di.AppServices;

import inject.Provider;

public final class ContextProvider implements Provider {
    public final Object get() {
        // The context is passed to AppHelpers.checkNotNullFromProvides before it is returned.
        Context applicationContext = this.module.getContext();
        kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(applicationContext);
        return applicationContext;
    }

    public ContextProvider(AppServices appServices) {
        this.module = appServices;
    }


    public final AppServices module;
}
