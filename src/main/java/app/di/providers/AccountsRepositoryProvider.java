/*
 * Supplies the GetTinkifiedAccountUseCase from an AccountUseCases component. get() caches nothing:
 * it reads the component on every call, runs AppHelpers.checkNotNullFromProvides on the value, and
 * returns it as Object.
 */
package app.di.providers;

import app.accounts.di.AccountUseCases;
import app.inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.lib.domain.accounts.GetTinkifiedAccountUseCase;

public final class AccountsRepositoryProvider implements Provider {
    public final AccountUseCases component;

    public AccountsRepositoryProvider(AccountUseCases component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        GetTinkifiedAccountUseCase accountAlerts = this.component.getTinkifiedAccountUseCase();
        AppHelpers.checkNotNullFromProvides(accountAlerts);
        return accountAlerts;
    }
}
