/*
 * Returns AppServices.getContext() after AppHelpers.checkNotNullFromProvides, the same lookup
 * AppContextProvider and ActivityContextProvider perform. Only the component is stored, so each
 * get() asks again.
 */
package app.di.providers;

import android.content.Context;

import app.di.AppServices;
import inject.Provider;
import kotlinx.coroutines.internal.AppHelpers;

public final class ContextProvider implements Provider {
    public final AppServices component;

    public ContextProvider(AppServices appServices) {
        this.component = appServices;
    }

    @Override // inject.Provider
    public final Object get() {
        Context context = this.component.getContext();
        AppHelpers.checkNotNullFromProvides(context);
        return context;
    }
}
