/*
 * Dependency provider that returns the SebPreferences from its AppServices module. Each get call
 * fetches them anew from the module and returns them typed as Object, so nothing is held between
 * calls.
 */
package app.di3;

import app.di.AppServices;

import inject.Provider;

import se.sollenia.core.app.util.SebPreferences;

public final class PreferencesProvider implements Provider {
    public final Object get() {
        SebPreferences sebPreferences = this.module.getSebPreferences();
        // The preferences are passed to AppHelpers.checkNotNullFromProvides before it is returned.
        kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(sebPreferences);
        return sebPreferences;
    }

    public PreferencesProvider(AppServices appServices) {
        this.module = appServices;
    }

    public final AppServices module;
}
