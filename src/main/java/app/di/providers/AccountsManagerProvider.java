/*
 * Supplies the FetchMoreTransactionsUseCase from AccountUseCases: get() looks it up anew on each
 * call, runs it through AppHelpers.checkNotNullFromProvides, and returns it as an Object for the
 * caller to cast.
 */
package app.di.providers;

import app.accounts.di.AccountUseCases;
import inject.Provider;
import kotlinx.coroutines.internal.AppHelpers;
import se.sollenia.lib.domain.accounts.FetchMoreTransactionsUseCase;

public final class AccountsManagerProvider implements Provider {
    public final AccountUseCases accountsComponent;

    public AccountsManagerProvider(AccountUseCases accountUseCases) {
        this.accountsComponent = accountUseCases;
    }

    @Override // inject.Provider
    public final Object get() {
        FetchMoreTransactionsUseCase accountEvents = this.accountsComponent.getFetchMoreTransactionsUseCase();
        AppHelpers.checkNotNullFromProvides(accountEvents);
        return accountEvents;
    }
}
