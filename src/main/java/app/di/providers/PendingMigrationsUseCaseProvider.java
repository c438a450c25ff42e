/*
 * Each get() looks up the pending-migrations use case on the held DomainComponent, passes it to
 * AppHelpers.checkNotNullFromProvides, and returns it as an uncast Object; no result is cached
 * here.
 */
package app.di.providers;

import inject.Provider;
import kotlinx.coroutines.internal.AppHelpers;
import se.sollenia.lib.domain.tink.GetPendingMigrationsUseCase;
import domain.DomainComponent;

public final class PendingMigrationsUseCaseProvider implements Provider {
    public final DomainComponent tinkComponent;

    public PendingMigrationsUseCaseProvider(DomainComponent domainComponent) {
        this.tinkComponent = domainComponent;
    }

    @Override // inject.Provider
    public final Object get() {
        GetPendingMigrationsUseCase pendingMigrationsUseCase = this.tinkComponent.getPendingMigrationsUseCase();
        AppHelpers.checkNotNullFromProvides(pendingMigrationsUseCase);
        return pendingMigrationsUseCase;
    }
}
