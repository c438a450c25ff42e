/*
 * Dependency provider that returns the SavingsRepository of a SavingsServices source. Each get
 * call asks the source again and returns the repository typed as Object, so the provider keeps no
 * copy of its own.
 */
package app.di3;

import inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import savings.SavingsServices;

import se.sollenia.lib.domain.savings.SavingsRepository;

public final class SavingsProvider implements Provider {
    public final Object get() {
        SavingsRepository repository = this.savingsSource.getSavingsRepository();
        // The repository is passed to AppHelpers.checkNotNullFromProvides before it is returned.
        AppHelpers.checkNotNullFromProvides(repository);
        return repository;
    }

    public SavingsProvider(SavingsServices savingsServices) {
        this.savingsSource = savingsServices;
    }

    public final SavingsServices savingsSource;
}
