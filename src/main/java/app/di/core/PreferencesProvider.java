package app.di.core;

import app.di.AppServices;

import inject.Provider;

import kotlinx.coroutines.internal.i_2;

import se.sollenia.core.app.util.SebPreferences;

public final class PreferencesProvider implements Provider {

    public final AppServices component;

    public PreferencesProvider(AppServices component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // Each get() asks the component again, and the result passes through i_2.k.
        SebPreferences t = component.getSebPreferences();
        i_2.k(t);
        return t;
    }
}
