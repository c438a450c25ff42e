/*
 * Supplies the MasAdapter from AppServices. get() fetches it on every call, passes it to
 * AppHelpers.checkNotNullFromProvides, then returns it as Object.
 */
package app.provider.mas;

import app.di.AppServices;
import app.inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.model.mas.adapter.MasAdapter;

public final class MasAdapterProvider implements Provider {
    public final AppServices component;

    public MasAdapterProvider(AppServices component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        MasAdapter masAdapter = component.getMasAdapter();
        AppHelpers.checkNotNullFromProvides(masAdapter);
        return masAdapter;
    }
}
