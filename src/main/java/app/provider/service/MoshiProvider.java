package app.provider.service;

import app.di.AppServices;
import app.inject.Provider;

import com.squareup.moshi.Moshi;

import kotlinx.coroutines.internal.AppHelpers;

/**
 * Hands out the Moshi from AppServices.getMoshi(); consumers must cast the Object result to Moshi.
 */
public final class MoshiProvider implements Provider {
    public final AppServices component;

    public MoshiProvider(AppServices component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        Moshi moshi = component.getMoshi();
        AppHelpers.checkNotNullFromProvides(moshi);
        return moshi;
    }
}
