package di.providers;

import app.di.RepositoryComponent;

import inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import retrofit2.Retrofit;

/**
 * Supplies the Retrofit from RepositoryComponent.getRetrofit(), fetched on every get() and passed through
 * AppHelpers.checkNotNullFromProvides first.
 */
public final class RetrofitProvider implements Provider {

    public final RepositoryComponent apiComponent;


    public RetrofitProvider(final RepositoryComponent apiComponent) {
        this.apiComponent = apiComponent;
    }

    @Override
    public Object get() {
        Retrofit retrofit = apiComponent.getRetrofit();
        AppHelpers.checkNotNullFromProvides(retrofit);
        return retrofit;
    }
}
