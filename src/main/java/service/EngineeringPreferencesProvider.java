package service;

import app.di.AppServices;

import inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.common.preferences.EngineeringPreferences;

/**
 * Supplies EngineeringPreferences from appComponent on every call. The value passes through AppHelpers.checkNotNullFromProvides
 * before it is returned.
 */
public final class EngineeringPreferencesProvider implements Provider {
    public final AppServices appComponent;


    public EngineeringPreferencesProvider(final AppServices appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        EngineeringPreferences preferences = appComponent.getEngineeringPreferences();
        AppHelpers.checkNotNullFromProvides(preferences);
        return preferences;
    }
}
