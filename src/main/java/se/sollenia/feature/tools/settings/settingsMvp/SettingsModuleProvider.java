/*
 * A ScopedProvider that builds a new SettingsModule on every get call. InstanceHolder keeps one
 * shared provider, created when that holder class first loads.
 */
package se.sollenia.feature.tools.settings.settingsMvp;

import app.di2.ScopedProvider;

public final class SettingsModuleProvider implements ScopedProvider {

    @Override
    public final Object get() {
        return new SettingsModule();
    }

    public static final class InstanceHolder {
        public static final SettingsModuleProvider instance = new SettingsModuleProvider();
    }
}
