/*
 * Supplies the ProviderListUseCase from a DomainComponent. It asks the component anew on each get
 * call and runs the value through the not-null check before returning it as a raw Object.
 */
package se.sollenia.core.app.aggregation.list;

import domain.DomainComponent;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.lib.domain.tink.ProviderListUseCase;

public final class ProviderListUseCaseProvider implements inject.Provider {
    public final DomainComponent component;

    public ProviderListUseCaseProvider(DomainComponent domainComponent) {
        component = domainComponent;
    }

    @Override
    public Object get() {
        ProviderListUseCase useCase = component.providerListUseCase();
        AppHelpers.checkNotNullFromProvides(useCase);
        return useCase;
    }
}
