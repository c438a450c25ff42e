/*
 * Supplies the GetAccountTransactionPagesUseCase from an AccountUseCases component. Each get()
 * asks the component again, so sharing one instance depends on the component; the value passes
 * AppHelpers.checkNotNullFromProvides before being returned as Object.
 */
package app.di.providers;

import app.accounts.di.AccountUseCases;
import app.inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.lib.domain.accounts.GetAccountTransactionPagesUseCase;

public final class AccountsProvider implements Provider {
    public final AccountUseCases component;

    public AccountsProvider(AccountUseCases component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        GetAccountTransactionPagesUseCase pensions = component.getAccountTransactionPagesUseCase();
        AppHelpers.checkNotNullFromProvides(pensions);
        return pensions;
    }
}
