package service;

import app.di.AppServices;

import inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.core.app.main.BaseApplication;

/**
 * Supplies the BaseApplication from appComponent, fetched on each call and passed through AppHelpers.checkNotNullFromProvides
 * first.
 */
public final class ApplicationProvider implements Provider {
    public final AppServices appComponent;


    public ApplicationProvider(final AppServices appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        BaseApplication application = appComponent.getApplication();
        AppHelpers.checkNotNullFromProvides(application);
        return application;
    }
}
