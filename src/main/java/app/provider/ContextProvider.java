/*
 * Provider whose get call takes the Android Context from AppServices and checks it with
 * checkNotNullFromProvides. It keeps nothing between calls.
 */
package app.provider;

import android.content.Context;

import app.di.AppServices;
import inject.Provider;
import kotlinx.coroutines.internal.AppHelpers;

public final class ContextProvider implements Provider {
    public final AppServices component;

    public ContextProvider(AppServices component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        Context context = this.component.getContext();
        AppHelpers.checkNotNullFromProvides(context);
        return context;
    }
}
