package service;

import com.squareup.moshi.x_2;

import app.di.AppServices;

import inject.Provider;

import kotlinx.coroutines.internal.i_2;

/**
 * Supplies the x_2 from getMoshi(), fetched on every get() and passed through i_2.k first.
 */
public final class MoshiProvider implements Provider {
    public final AppServices appComponent;


    public MoshiProvider(final AppServices appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        x_2 moshi = appComponent.getMoshi();
        i_2.k(moshi);
        return moshi;
    }
}
