package app.di.core;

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
        // Each get() asks the component again, and the result passes through AppHelpers.checkNotNullFromProvides.
        Context t = component.getContext();
        AppHelpers.checkNotNullFromProvides(t);
        return t;
    }
}
