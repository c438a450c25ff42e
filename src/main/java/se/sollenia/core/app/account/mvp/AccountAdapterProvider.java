package se.sollenia.core.app.account.mvp;

import app.di.AppServices;

import inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.model.mas.adapter.MasAdapter;

public final class AccountAdapterProvider implements Provider {
    public final AppServices factory;

    public AccountAdapterProvider(AppServices factory) {
        this.factory = factory;
    }

    @Override
    public final Object get() {
        // Each get call asks the factory again. The adapter is passed to AppHelpers.checkNotNullFromProvides before it is
        // returned.
        MasAdapter masAdapter = this.factory.getMasAdapter();
        AppHelpers.checkNotNullFromProvides(masAdapter);
        return masAdapter;
    }
}
