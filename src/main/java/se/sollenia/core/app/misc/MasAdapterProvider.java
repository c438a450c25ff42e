/*
 * Provider whose get() fetches the MasAdapter from the stored AppServices on every call and
 * returns it. The value first passes through checkNotNullFromProvides.
 */
package se.sollenia.core.app.misc;

import app.di.AppServices;

import se.sollenia.model.mas.adapter.MasAdapter;

public final class MasAdapterProvider implements inject.Provider {

    public final AppServices appServices;

    public MasAdapterProvider(AppServices appServices) {
        this.appServices = appServices;
    }

    @Override
    public final Object get() {
        MasAdapter masAdapter = appServices.getMasAdapter();
        kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(masAdapter);
        return masAdapter;
    }
}
