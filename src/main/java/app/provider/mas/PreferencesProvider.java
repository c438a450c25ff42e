/*
 * Supplies the SebPreferences from AppServices. get() reads the component each time, hands the
 * value to AppHelpers.checkNotNullFromProvides, and returns it typed as Object.
 */
package app.provider.mas;

import app.di.AppServices;
import app.inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.core.app.util.SebPreferences;

public final class PreferencesProvider implements Provider {
    public final AppServices component;

    public PreferencesProvider(AppServices component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        SebPreferences sebPreferences = component.getSebPreferences();
        AppHelpers.checkNotNullFromProvides(sebPreferences);
        return sebPreferences;
    }
}
