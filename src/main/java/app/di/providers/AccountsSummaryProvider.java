/*
 * Supplies the GetExternalAccountTransactionsUseCase from an AccountUseCases component. get()
 * fetches it anew on each call, passes it to AppHelpers.checkNotNullFromProvides first, then
 * returns the same reference typed as Object, so callers must cast it.
 */
package app.di.providers;

import app.accounts.di.AccountUseCases;
import app.inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.lib.domain.accounts.GetExternalAccountTransactionsUseCase;

public final class AccountsSummaryProvider implements Provider {
    public final AccountUseCases component;

    public AccountsSummaryProvider(AccountUseCases component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        GetExternalAccountTransactionsUseCase accountSummaries = component.getExternalAccountTransactionsUseCase();
        AppHelpers.checkNotNullFromProvides(accountSummaries);
        return accountSummaries;
    }
}
