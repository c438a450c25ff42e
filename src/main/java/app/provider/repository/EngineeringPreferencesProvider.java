/*
 * Supplies the EngineeringPreferences from AppServices through the same accessor
 * EngineeringSettingsProvider uses. get() reads it on every call, passes it to
 * AppHelpers.checkNotNullFromProvides, then returns it as Object.
 */
package app.provider.repository;

import app.di.AppServices;
import app.inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.common.preferences.EngineeringPreferences;

public final class EngineeringPreferencesProvider implements Provider {
    public final AppServices component;

    public EngineeringPreferencesProvider(AppServices component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        EngineeringPreferences engineeringPreferences = component.getEngineeringPreferences();
        AppHelpers.checkNotNullFromProvides(engineeringPreferences);
        return engineeringPreferences;
    }
}
