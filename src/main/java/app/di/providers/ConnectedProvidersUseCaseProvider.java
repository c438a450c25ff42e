/*
 * Supplies the GetConnectedProvidersUseCase from DomainComponent: each get() repeats the lookup,
 * passes the result to AppHelpers.checkNotNullFromProvides, and returns it as an Object for the
 * caller to cast.
 */
package app.di.providers;

import inject.Provider;
import kotlinx.coroutines.internal.AppHelpers;
import se.sollenia.lib.domain.tink.GetConnectedProvidersUseCase;
import domain.DomainComponent;

public final class ConnectedProvidersUseCaseProvider implements Provider {
    public final DomainComponent tinkComponent;

    public ConnectedProvidersUseCaseProvider(DomainComponent domainComponent) {
        this.tinkComponent = domainComponent;
    }

    @Override // inject.Provider
    public final Object get() {
        GetConnectedProvidersUseCase connectedProvidersUseCase = this.tinkComponent.getConnectedProvidersUseCase();
        AppHelpers.checkNotNullFromProvides(connectedProvidersUseCase);
        return connectedProvidersUseCase;
    }
}
