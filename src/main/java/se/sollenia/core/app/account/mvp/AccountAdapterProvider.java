package se.sollenia.core.app.account.mvp;

import app.di.AppServices;

import inject.Provider;

import kotlinx.coroutines.internal.i_2;

import se.sollenia.model.mas.adapter.MasAdapter;

public final class AccountAdapterProvider implements Provider {
    public final AppServices factory;

    public AccountAdapterProvider(AppServices factory) {
        this.factory = factory;
    }

    @Override
    public final Object get() {
        // Each get call asks the factory again. The adapter is passed to i_2.k before it is
        // returned.
        MasAdapter masAdapter = this.factory.getMasAdapter();
        i_2.k(masAdapter);
        return masAdapter;
    }
}
