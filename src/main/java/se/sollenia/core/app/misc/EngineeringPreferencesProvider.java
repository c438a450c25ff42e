/*
 * Provider whose get() fetches EngineeringPreferences from the AppServices given to the
 * constructor and returns it as a plain Object. Nothing is cached, so every call asks AppServices
 * again.
 */
package se.sollenia.core.app.misc;

import app.di.AppServices;

import se.sollenia.common.preferences.EngineeringPreferences;

public final class EngineeringPreferencesProvider implements inject.Provider {

    public final AppServices appServices;

    public EngineeringPreferencesProvider(AppServices appServices) {
        this.appServices = appServices;
    }

    @Override
    public final Object get() {
        EngineeringPreferences appUi = appServices.getEngineeringPreferences();
        // The value passes through AppHelpers.checkNotNullFromProvides before it is returned.
        kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(appUi);
        return appUi;
    }
}
