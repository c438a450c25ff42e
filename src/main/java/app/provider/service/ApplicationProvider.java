/*
 * Supplies the BaseApplication held by AppServices. get() reads it on every call, hands it to
 * AppHelpers.checkNotNullFromProvides, then returns it typed as Object.
 */
package app.provider.service;

import app.di.AppServices;
import app.inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.core.app.main.BaseApplication;

public final class ApplicationProvider implements Provider {
    public final AppServices component;

    public ApplicationProvider(AppServices component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        BaseApplication application = component.getApplication();
        AppHelpers.checkNotNullFromProvides(application);
        return application;
    }
}
