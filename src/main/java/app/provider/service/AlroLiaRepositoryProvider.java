package app.provider.service;

import app.di.AppServices;
import app.inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.core.app.alrolia.AlroLiaRepository;

import support.lazy.LazyRepository;

/**
 * Returns the LazyRepository wrapper itself, not a AlroLiaRepository; consumers must cast
 * to LazyRepository<AlroLiaRepository>, not to the repository type.
 */
public final class AlroLiaRepositoryProvider implements Provider {
    public final AppServices component;

    public AlroLiaRepositoryProvider(AppServices component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        LazyRepository<AlroLiaRepository> alroLiaRepository = component.getAlroLiaRepository();
        AppHelpers.checkNotNullFromProvides(alroLiaRepository);
        return alroLiaRepository;
    }
}
