/*
 * Supplies the Context held by AppDependencies. get() reads it on every call, passes it to
 * AppHelpers.checkNotNullFromProvides, and returns it as Object for callers to cast.
 */
package app.provider.context;

import android.content.Context;

import app.common.viewmodel.AppDependencies;
import app.inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

public final class ContextProvider implements Provider {
    public final AppDependencies component;

    public ContextProvider(AppDependencies component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        Context context = component.getContext();
        AppHelpers.checkNotNullFromProvides(context);
        return context;
    }
}
