package service;

import app.di.AppServices;

import inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import support.lazy.LazyRepository;

import se.sollenia.core.app.alrolia.AlroLiaRepository;

/**
 * Returns the LazyRepository wrapper itself, not a AlroLiaRepository. It is fetched on
 * every call and passed through AppHelpers.checkNotNullFromProvides first.
 */
public final class AlroLiaProvider implements Provider {
    public final AppServices appComponent;


    public AlroLiaProvider(final AppServices appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        LazyRepository<AlroLiaRepository> repository = appComponent.getAlroLiaRepository();
        AppHelpers.checkNotNullFromProvides(repository);
        return repository;
    }
}
