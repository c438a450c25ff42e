package app.di.providers;

import app.accounts.di.AccountUseCases;
import app.inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.lib.domain.accounts.FetchMoreTransactionsUseCase;

/**
 * Supplies FetchMoreTransactionsUseCase; the same reference passes through AppHelpers.checkNotNullFromProvides and is returned
 * as Object to the caller.
 */
public final class AccountListProvider implements Provider {
    public final AccountUseCases component;

    public AccountListProvider(AccountUseCases component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        FetchMoreTransactionsUseCase accountEvents = component.getFetchMoreTransactionsUseCase();
        AppHelpers.checkNotNullFromProvides(accountEvents);
        return accountEvents;
    }
}
