/*
 * Supplies the GetConnectedProvidersUseCase from a DomainComponent. It asks the component again on
 * each get call and passes the value through the not-null check before returning it as a raw
 * Object.
 */
package se.sollenia.core.app.aggregation.list;

import domain.DomainComponent;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.lib.domain.tink.GetConnectedProvidersUseCase;

public final class ConnectedProvidersUseCaseProvider implements inject.Provider {
    public final DomainComponent component;

    public ConnectedProvidersUseCaseProvider(DomainComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        GetConnectedProvidersUseCase useCase = component.connectedProvidersUseCase();
        AppHelpers.checkNotNullFromProvides(useCase);
        return useCase;
    }
}
