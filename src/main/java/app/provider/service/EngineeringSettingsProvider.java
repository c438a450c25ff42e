/*
 * Supplies the EngineeringPreferences from AppServices through the same accessor
 * EngineeringPreferencesProvider uses. Each get() reads the component, runs
 * AppHelpers.checkNotNullFromProvides on the value, and returns it as Object.
 */
package app.provider.service;

import app.di.AppServices;
import app.inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.common.preferences.EngineeringPreferences;

public final class EngineeringSettingsProvider implements Provider {
    public final AppServices component;

    public EngineeringSettingsProvider(AppServices component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        EngineeringPreferences engineeringPreferences = component.getEngineeringPreferences();
        AppHelpers.checkNotNullFromProvides(engineeringPreferences);
        return engineeringPreferences;
    }
}
