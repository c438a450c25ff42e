package service;

import app.di.AppServices;

import inject.Provider;

import kotlinx.coroutines.internal.i_2;

import se.sollenia.core.app.main.BaseApplication;

/**
 * Supplies the BaseApplication from appComponent, fetched on each call and passed through i_2.k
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
        i_2.k(application);
        return application;
    }
}
