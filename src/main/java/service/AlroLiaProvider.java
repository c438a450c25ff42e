package service;

import app.di.AppServices;

import inject.Provider;

import kotlinx.coroutines.internal.i_2;

import support.lazy.LazyRepository;

import se.sollenia.core.app.alrolia.AlroLiaRepository;

/**
 * Returns the LazyRepository wrapper itself, not a AlroLiaRepository. It is fetched on
 * every call and passed through i_2.k first.
 */
public final class AlroLiaProvider implements Provider {
    public final AppServices appComponent;


    public AlroLiaProvider(final AppServices appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        LazyRepository<AlroLiaRepository> repository = appComponent.getAlroLiaRepository();
        i_2.k(repository);
        return repository;
    }
}
