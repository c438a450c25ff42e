package app.di.core;

import android.content.Context;

import app.di.AppServices;

import inject.Provider;

import kotlinx.coroutines.internal.i_2;

public final class ContextProvider implements Provider {

    public final AppServices component;

    public ContextProvider(AppServices component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // Each get() asks the component again, and the result passes through i_2.k.
        Context t = component.getContext();
        i_2.k(t);
        return t;
    }
}
