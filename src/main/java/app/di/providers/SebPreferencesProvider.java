/*
 * Returns the preferences object from AppServices after AppHelpers.checkNotNullFromProvides. The
 * inject method of TransactionDetailsComponent fetches the same object through AppServices
 * directly. Only the component is stored, so every get() repeats the call.
 */
package app.di.providers;

import app.di.AppServices;
import inject.Provider;
import kotlinx.coroutines.internal.AppHelpers;
import se.sollenia.core.app.util.SebPreferences;

public final class SebPreferencesProvider implements Provider {
    public final AppServices component;

    public SebPreferencesProvider(AppServices appServices) {
        this.component = appServices;
    }

    @Override // inject.Provider
    public final Object get() {
        SebPreferences sebPreferences = this.component.getSebPreferences();
        AppHelpers.checkNotNullFromProvides(sebPreferences);
        return sebPreferences;
    }
}
