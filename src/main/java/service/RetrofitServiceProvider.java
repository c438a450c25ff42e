/*
 * Adapts AppServices to the Provider interface for one Retrofit; get() returns it typed as Object,
 * so callers must cast.
 */
package service;

import app.di.AppServices;

import inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import retrofit2.Retrofit;

/**
 * Uses getRetrofitSecondary(), not AppComponent2.getRetrofit(). Fetched on every call and passed
 * through AppHelpers.checkNotNullFromProvides.
 */
public final class RetrofitServiceProvider implements Provider {
    /**
     * Set once in the constructor and read on every get().
     */
    public final AppServices appComponent;


    public RetrofitServiceProvider(final AppServices appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        Retrofit retrofit = appComponent.getRetrofitSecondary();
        AppHelpers.checkNotNullFromProvides(retrofit);
        return retrofit;
    }
}
