package app.di.providers;

import inject.Provider;
import kotlinx.coroutines.internal.i_2;
import se.sollenia.lib.domain.tink.TinkSyncUseCase;
import domain.DomainComponent;

/**
 * Fetches the sync use case from the domain component anew on each get(). Nothing is held between
 * calls.
 */
public final class TinkSyncUseCaseProvider implements Provider {
    public final DomainComponent tinkComponent;

    public TinkSyncUseCaseProvider(DomainComponent domainComponent) {
        this.tinkComponent = domainComponent;
    }

    @Override // inject.Provider
    public final Object get() {
        TinkSyncUseCase tinkSyncUseCase = this.tinkComponent.getTinkSyncUseCase();
        i_2.k(tinkSyncUseCase);
        return tinkSyncUseCase;
    }
}
