/*
 * Supplies the TinkRepository from a DomainComponent for the provider list. It reads the
 * repository from the component on each get call and runs it through the not-null check before the
 * untyped return.
 */
package se.sollenia.core.app.aggregation.list;

import domain.DomainComponent;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.lib.domain.tink.TinkRepository;

public final class ProvidersRepositoryProvider implements inject.Provider {
    public final DomainComponent component;

    public ProvidersRepositoryProvider(DomainComponent domainComponent) {
        component = domainComponent;
    }

    @Override
    public Object get() {
        TinkRepository repository = component.tinkRepository();
        AppHelpers.checkNotNullFromProvides(repository);
        return repository;
    }
}
