/*
 * Supplies the Context from AppServices.getContext(), passed to
 * AppHelpers.checkNotNullFromProvides on every get() and returned as an Object. ContextProvider
 * performs the identical lookup.
 */
package app.di.providers;

import android.content.Context;

import app.di.AppServices;
import inject.Provider;
import kotlinx.coroutines.internal.AppHelpers;

public final class AppContextProvider implements Provider {
    public final AppServices component;

    public AppContextProvider(AppServices appServices) {
        this.component = appServices;
    }

    @Override // inject.Provider
    public final Object get() {
        Context context = this.component.getContext();
        AppHelpers.checkNotNullFromProvides(context);
        return context;
    }
}
