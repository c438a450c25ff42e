/*
 * Provider whose get call reads SebPreferences from AppServices and checks the value with
 * checkNotNullFromProvides. It returns the value as Object and caches nothing.
 */
package app.provider;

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
        SebPreferences sebPreferences = this.component.getSebPreferences();
        AppHelpers.checkNotNullFromProvides(sebPreferences);
        return sebPreferences;
    }
}
