/*
 * Supplies the GetTinkCategoriesUseCase, read from a DomainComponent rather than AccountUseCases.
 * get() asks that component on every call, passes the value to
 * AppHelpers.checkNotNullFromProvides, and returns it as Object.
 */
package app.di.providers;

import domain.DomainComponent;
import app.inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.lib.domain.tink.GetTinkCategoriesUseCase;

public final class TinkCategoriesProvider implements Provider {
    public final DomainComponent component;

    public TinkCategoriesProvider(DomainComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        GetTinkCategoriesUseCase tinkCategoriesUseCase = component.getTinkCategoriesUseCase();
        AppHelpers.checkNotNullFromProvides(tinkCategoriesUseCase);
        return tinkCategoriesUseCase;
    }
}
