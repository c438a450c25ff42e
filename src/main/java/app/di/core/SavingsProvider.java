package app.di.core;

import inject.Provider;

import kotlinx.coroutines.internal.i_2;

import savings.SavingsComponent;

import se.sollenia.lib.domain.savings.SavingsService;

public final class SavingsProvider implements Provider {

    public final SavingsComponent component;

    public SavingsProvider(SavingsComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // Each get() asks the component again, and the result passes through i_2.k.
        SavingsService t = component.savingsService();
        i_2.k(t);
        return t;
    }
}
