/*
 * Adapts SavingsComponent to the untyped Provider interface: get() returns the component's
 * SavingsService as an Object, and the component given to the constructor serves every call.
 */
package app.di.core;

import inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import savings.SavingsComponent;

import se.sollenia.lib.domain.savings.SavingsService;

public final class SavingsProvider implements Provider {

    public final SavingsComponent component;

    public SavingsProvider(SavingsComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // Each get() asks the component again, and the result passes through AppHelpers.checkNotNullFromProvides.
        SavingsService t = component.savingsService();
        AppHelpers.checkNotNullFromProvides(t);
        return t;
    }
}
