/*
 * Returns the GetAccountTransactionsUseCase from AccountUseCases on every get(), after handing it
 * to AppHelpers.checkNotNullFromProvides. The raw Provider type leaves the caller to cast the
 * returned Object back to that use case.
 */
package app.di.providers;

import app.accounts.di.AccountUseCases;
import inject.Provider;
import kotlinx.coroutines.internal.AppHelpers;
import se.sollenia.lib.domain.accounts.GetAccountTransactionsUseCase;

public final class AccountRepositoryProvider implements Provider {
    public final AccountUseCases accountsComponent;

    public AccountRepositoryProvider(AccountUseCases accountUseCases) {
        this.accountsComponent = accountUseCases;
    }

    @Override // inject.Provider
    public final Object get() {
        GetAccountTransactionsUseCase accountInsights = this.accountsComponent.getAccountTransactionsUseCase();
        AppHelpers.checkNotNullFromProvides(accountInsights);
        return accountInsights;
    }
}
