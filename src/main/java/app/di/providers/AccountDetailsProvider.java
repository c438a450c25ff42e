/*
 * Supplies the AccountHolders from an AccountUseCases component. get() asks the component again on
 * every call, passes the value to AppHelpers.checkNotNullFromProvides, then returns it as Object.
 */
package app.di.providers;

import app.accounts.di.AccountUseCases;
import app.inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.lib.domain.accounts.AccountHolders;

public final class AccountDetailsProvider implements Provider {
    public final AccountUseCases component;

    public AccountDetailsProvider(AccountUseCases component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        AccountHolders accountHolders = component.getAccountHolders();
        AppHelpers.checkNotNullFromProvides(accountHolders);
        return accountHolders;
    }
}
