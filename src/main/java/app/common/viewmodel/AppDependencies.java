/*
 * Lists the app-wide objects a dependencies container supplies, from preferences and context to
 * analytics. sessionRepository needs no implementation, since it returns the very object that
 * getAnalytics gives.
 */
package app.common.viewmodel;

import android.content.Context;

import app.prefs.DemoModePrefs;
import app.prefs.LocalePrefs;

import se.sollenia.common.preferences.EngineeringPreferences;

import analytics.SessionSource;

import app.AppDelegate;
import attest.AttestDataRepository;

public interface AppDependencies {
    AppDelegate getBuntDataRepository();
    AttestDataRepository getAttestDataRepository();
    EngineeringPreferences getPreferences();
    Context getContext();
    SessionSource getAnalytics();
    LocalePrefs getNavigationRouter();
    DemoModePrefs getNavigationFactory();

    /** The session repository the HTTP proxy reads the current session's token from. */
    default SessionSource sessionRepository() {
        return getAnalytics();
    }
}
