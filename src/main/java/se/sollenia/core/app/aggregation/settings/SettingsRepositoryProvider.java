/*
 * Supplies the TinkRepository from a DomainComponent to the settings screens. It reads the
 * repository from the component on each get call and passes it through the not-null check before
 * returning it untyped.
 */
package se.sollenia.core.app.aggregation.settings;

import domain.DomainComponent;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.lib.domain.tink.TinkRepository;

public final class SettingsRepositoryProvider implements inject.Provider {
    public final DomainComponent component;

    public SettingsRepositoryProvider(DomainComponent domainComponent) {
        component = domainComponent;
    }

    @Override
    public Object get() {
        TinkRepository repository = component.tinkRepository();
        AppHelpers.checkNotNullFromProvides(repository);
        return repository;
    }
}
