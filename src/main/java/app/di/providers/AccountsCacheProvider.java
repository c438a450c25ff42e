/*
 * Supplies the GetAccountUseCase from an AccountUseCases component. get() keeps no copy: it asks
 * the component each time, hands the value to AppHelpers.checkNotNullFromProvides, and returns it
 * as Object for the caller to cast.
 */
package app.di.providers;

import app.accounts.di.AccountUseCases;
import app.inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.lib.domain.accounts.GetAccountUseCase;

public final class AccountsCacheProvider implements Provider {
    public final AccountUseCases component;

    public AccountsCacheProvider(AccountUseCases component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        GetAccountUseCase creditAccounts = component.getAccountUseCase();
        AppHelpers.checkNotNullFromProvides(creditAccounts);
        return creditAccounts;
    }
}
