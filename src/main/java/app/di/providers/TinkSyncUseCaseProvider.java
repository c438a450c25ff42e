/*
 * Returns the sync use case from the held DomainComponent on every get(), after
 * AppHelpers.checkNotNullFromProvides. The caller receives it as an Object and must cast it.
 */
package app.di.providers;

import inject.Provider;
import kotlinx.coroutines.internal.AppHelpers;
import se.sollenia.lib.domain.tink.TinkSyncUseCase;
import domain.DomainComponent;

public final class TinkSyncUseCaseProvider implements Provider {
    public final DomainComponent tinkComponent;

    public TinkSyncUseCaseProvider(DomainComponent domainComponent) {
        this.tinkComponent = domainComponent;
    }

    @Override // inject.Provider
    public final Object get() {
        TinkSyncUseCase tinkSyncUseCase = this.tinkComponent.getTinkSyncUseCase();
        AppHelpers.checkNotNullFromProvides(tinkSyncUseCase);
        return tinkSyncUseCase;
    }
}
