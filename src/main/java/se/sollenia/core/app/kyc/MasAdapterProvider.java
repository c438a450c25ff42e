/*
 * Provider that takes the MasAdapter from AppServices on each get() call and returns it as an
 * Object after checkNotNullFromProvides.
 */
package se.sollenia.core.app.kyc;

import inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.model.mas.adapter.MasAdapter;
import app.di.AppServices;

public final class MasAdapterProvider implements Provider {
    public final AppServices component;

    public MasAdapterProvider(AppServices appServices) {
        this.component = appServices;
    }

    @Override
    public final Object get() {
        // The component is asked again on every call; this class stores no adapter.
        MasAdapter masAdapter = this.component.getMasAdapter();
        AppHelpers.checkNotNullFromProvides(masAdapter);
        return masAdapter;
    }
}
