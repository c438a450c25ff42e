package app.provider.service;

import app.di.AppServices;
import app.inject.Provider;

import com.squareup.moshi.x_2;

import kotlinx.coroutines.internal.i_2;

/**
 * Hands out the x_2 from AppServices.getMoshi(); consumers must cast the Object result to x_2.
 */
public final class MoshiProvider implements Provider {
    public final AppServices component;

    public MoshiProvider(AppServices component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        x_2 moshi = component.getMoshi();
        i_2.k(moshi);
        return moshi;
    }
}
