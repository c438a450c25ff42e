/*
 * Exposes the core AppComponent through the AppDependencies interface. Each getter except
 * getContext calls get() on one provider field of coreComponent whenever it is invoked and returns
 * the result. Whether repeated calls share an instance is therefore decided by that provider, and
 * this class stores nothing else.
 */
package app.di;

import android.content.Context;

import analytics.SessionSource;
import app.AppDelegate;
import attest.AttestDataRepository;
import app.common.viewmodel.AppDependencies;
import app.prefs.DemoModePrefs;
import app.prefs.LocalePrefs;
import se.sollenia.common.preferences.EngineeringPreferences;

public final class CoreProviders implements AppDependencies {
    /**
     * Assigned once in the constructor and never checked for null.
     */
    public final AppComponent coreComponent;

    public CoreProviders(final AppComponent component) {
        coreComponent = component;
    }

    @Override
    public final AppDelegate getBuntDataRepository() {
        return coreComponent.appDelegateProvider.get();
    }

    @Override
    public final AttestDataRepository getAttestDataRepository() {
        return coreComponent.attestDataRepositoryProvider.get();
    }

    @Override
    public final EngineeringPreferences getPreferences() {
        return coreComponent.engineeringPreferencesProvider.get();
    }

    @Override
    public final Context getContext() {
        // The only getter that calls a component method instead of a provider field.
        return coreComponent.getContext();
    }

    @Override
    public final SessionSource getAnalytics() {
        return coreComponent.sessionRepositoryProvider.get();
    }

    @Override
    public final LocalePrefs getNavigationRouter() {
        return coreComponent.localePrefsProvider.get();
    }

    @Override
    public final DemoModePrefs getNavigationFactory() {
        return coreComponent.demoModePrefsProvider.get();
    }
}
