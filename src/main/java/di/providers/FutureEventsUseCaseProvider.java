package di.providers;

import app.accounts.di.AccountUseCases;

import inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.lib.domain.accounts.GetAllFutureEventsUseCase;

/**
 * Each get() fetches the use case from the component anew. The value goes through AppHelpers.checkNotNullFromProvides before
 * being returned, and nothing is stored between calls.
 */
public final class FutureEventsUseCaseProvider implements Provider {

    public final AccountUseCases accountsComponent;

    public FutureEventsUseCaseProvider(final AccountUseCases accountsComponent) {
        this.accountsComponent = accountsComponent;
    }

    @Override
    public Object get() {
        GetAllFutureEventsUseCase useCase = accountsComponent.getAllFutureEventsUseCase();
        AppHelpers.checkNotNullFromProvides(useCase);
        return useCase;
    }
}
