package service;

import app.di.AppServices;

import inject.Provider;

import kotlinx.coroutines.internal.i_2;

import retrofit2.Retrofit;

/**
 * Uses getRetrofitSecondary(), not AppComponent2.getRetrofit(). Fetched on every call and passed
 * through i_2.k.
 */
public final class RetrofitServiceProvider implements Provider {
    public final AppServices appComponent;


    public RetrofitServiceProvider(final AppServices appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        Retrofit retrofit = appComponent.getRetrofitSecondary();
        i_2.k(retrofit);
        return retrofit;
    }
}
