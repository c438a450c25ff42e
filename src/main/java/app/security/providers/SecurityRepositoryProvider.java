/*
 * Every get fetches the repository from the component again, passes it to
 * AppHelpers.checkNotNullFromProvides and returns it as Object; the provider keeps no instance of
 * its own.
 */
package app.security.providers;

import app.di.AppServices;

import se.sollenia.bankidandsecurity.repository.ItemRepository;

/**
 * Adapts AppServices to inject.Provider by handing out its bank ID repository.
 */
public final class SecurityRepositoryProvider implements inject.Provider {
    public final AppServices component;

    public SecurityRepositoryProvider(final AppServices component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        ItemRepository repository = component.getBankIdRepository();
        kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(repository);
        return repository;
    }
}
