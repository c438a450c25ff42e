/*
 * Each get() fetches AppSettings from AppServices, passes it through
 * AppHelpers.checkNotNullFromProvides, and returns it. Only the component reference is stored, so
 * the lookup is repeated on every call.
 */
package app.di.providers;

import app.di.AppServices;
import inject.Provider;
import kotlinx.coroutines.internal.AppHelpers;
import settings.AppSettings;

public final class AppSettingsProvider implements Provider {
    public final AppServices component;

    public AppSettingsProvider(AppServices appServices) {
        this.component = appServices;
    }

    @Override // inject.Provider
    public final Object get() {
        AppSettings appSettings = this.component.getAppSettings();
        AppHelpers.checkNotNullFromProvides(appSettings);
        return appSettings;
    }
}
