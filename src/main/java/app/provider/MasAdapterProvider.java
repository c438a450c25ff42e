/*
 * Provider whose get call fetches the MasAdapter from AppServices and checks it with
 * checkNotNullFromProvides. Every call asks the component again.
 */
package app.provider;

import app.di.AppServices;
import inject.Provider;
import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.model.mas.adapter.MasAdapter;

public final class MasAdapterProvider implements Provider {
    public final AppServices component;

    public MasAdapterProvider(AppServices component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        MasAdapter masAdapter = this.component.getMasAdapter();
        AppHelpers.checkNotNullFromProvides(masAdapter);
        return masAdapter;
    }
}
