package service;

import com.squareup.moshi.Moshi;

import app.di.AppServices;

import inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

/**
 * Supplies the Moshi from getMoshi(), fetched on every get() and passed through AppHelpers.checkNotNullFromProvides first.
 */
public final class MoshiProvider implements Provider {
    public final AppServices appComponent;


    public MoshiProvider(final AppServices appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        Moshi moshi = appComponent.getMoshi();
        AppHelpers.checkNotNullFromProvides(moshi);
        return moshi;
    }
}
