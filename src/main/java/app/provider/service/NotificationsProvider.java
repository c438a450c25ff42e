/*
 * Reads the value from AppServices anew on each get(), with no caching in the provider.
 * AppHelpers.checkNotNullFromProvides runs on it before any caller receives it.
 */
package app.provider.service;

import config.AppConfig;
import app.di.AppServices;
import app.inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

/**
 * Returns AppConfig from AppServices.getAppConfig(); callers must cast the Object result to
 * AppConfig.
 */
public final class NotificationsProvider implements Provider {
    public final AppServices component;

    public NotificationsProvider(AppServices component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        AppConfig appConfig = component.getAppConfig();
        AppHelpers.checkNotNullFromProvides(appConfig);
        return appConfig;
    }
}
