package service;

import app.di.AppServices;

import config.AppConfig;

import inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

/**
 * Supplies the AppConfig that getAppConfig() returns, fetched on each call and passed through
 * AppHelpers.checkNotNullFromProvides.
 */
public final class SecurityStoreProvider implements Provider {
    public final AppServices appComponent;


    public SecurityStoreProvider(final AppServices appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        AppConfig config = appComponent.getAppConfig();
        AppHelpers.checkNotNullFromProvides(config);
        return config;
    }
}
