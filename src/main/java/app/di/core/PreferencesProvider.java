/*
 * Adapts AppServices to the untyped Provider interface for SebPreferences. The component is fixed
 * at construction, and the caller must cast the returned Object back to SebPreferences.
 */
package app.di.core;

import app.di.AppServices;

import inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.core.app.util.SebPreferences;

public final class PreferencesProvider implements Provider {

    public final AppServices component;

    public PreferencesProvider(AppServices component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // Each get() asks the component again, and the result passes through AppHelpers.checkNotNullFromProvides.
        SebPreferences t = component.getSebPreferences();
        AppHelpers.checkNotNullFromProvides(t);
        return t;
    }
}
