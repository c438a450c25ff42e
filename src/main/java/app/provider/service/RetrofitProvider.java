package app.provider.service;

import app.di.AppServices;
import app.inject.Provider;

import kotlinx.coroutines.internal.i_2;

import retrofit2.w_2;

/**
 * Provides the w_2 returned by AppServices.getRetrofitSecondary(); callers cast the Object result
 * to w_2.
 */
public final class RetrofitProvider implements Provider {
    public final AppServices component;

    public RetrofitProvider(AppServices component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        w_2 retrofitSecondary = component.getRetrofitSecondary();
        i_2.k(retrofitSecondary);
        return retrofitSecondary;
    }
}
