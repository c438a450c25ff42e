package app.provider.service;

import app.di.AppServices;
import app.inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import retrofit2.Retrofit;

/**
 * Provides the Retrofit returned by AppServices.getRetrofitSecondary(); callers cast the Object result
 * to Retrofit.
 */
public final class RetrofitProvider implements Provider {
    public final AppServices component;

    public RetrofitProvider(AppServices component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        Retrofit retrofitSecondary = component.getRetrofitSecondary();
        AppHelpers.checkNotNullFromProvides(retrofitSecondary);
        return retrofitSecondary;
    }
}
