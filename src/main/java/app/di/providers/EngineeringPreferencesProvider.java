/*
 * Supplies EngineeringPreferences from AppServices on each get(), after
 * AppHelpers.checkNotNullFromProvides. The inject method of TransactionDetailsComponent performs
 * the same lookup directly instead of going through a provider.
 */
package app.di.providers;

import app.di.AppServices;
import inject.Provider;
import kotlinx.coroutines.internal.AppHelpers;
import se.sollenia.common.preferences.EngineeringPreferences;

public final class EngineeringPreferencesProvider implements Provider {
    public final AppServices component;

    public EngineeringPreferencesProvider(AppServices appServices) {
        this.component = appServices;
    }

    @Override // inject.Provider
    public final Object get() {
        EngineeringPreferences engineeringPreferences = this.component.getEngineeringPreferences();
        AppHelpers.checkNotNullFromProvides(engineeringPreferences);
        return engineeringPreferences;
    }
}
