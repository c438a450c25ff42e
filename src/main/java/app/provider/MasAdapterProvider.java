package app.provider;

import app.di.AppServices;
import inject.Provider;
import kotlinx.coroutines.internal.i_2;

import se.sollenia.model.mas.adapter.MasAdapter;

public final class MasAdapterProvider implements Provider {
    public final AppServices component;

    public MasAdapterProvider(AppServices component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // Each get() asks AppServices for the adapter, the same source MasSessionHolder uses.
        MasAdapter masAdapter = this.component.getMasAdapter();
        i_2.k(masAdapter);
        return masAdapter;
    }
}
