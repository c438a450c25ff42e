package app.di.providers;

import app.accounts.di.AccountUseCases;
import app.inject.Provider;

import kotlinx.coroutines.internal.i_2;

import se.sollenia.lib.domain.accounts.FetchMoreTransactionsUseCase;

/**
 * Supplies FetchMoreTransactionsUseCase; the same reference passes through i_2.k and is returned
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
        i_2.k(accountEvents);
        return accountEvents;
    }
}
