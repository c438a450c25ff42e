/*
 * Exposes the component's RefreshP27AccountsUseCase through the Provider interface. The component
 * is fixed at construction, and each get() call fetches the use case from it anew, passes it to
 * AppHelpers.checkNotNullFromProvides, then returns it.
 */
package se.sollenia.accountinfo.p27;

import inject.Provider;

import se.sollenia.lib.domain.accounts.RefreshP27AccountsUseCase;

import app.accounts.di.AccountUseCases;

/**
 * Supplies the RefreshP27AccountsUseCase that the component returns from getRefreshP27AccountsUseCase().
 */
public final class P27AccountProvider implements Provider {
    public final AccountUseCases component;

    public P27AccountProvider(AccountUseCases accountUseCases) {
        this.component = accountUseCases;
    }

    @Override // app.ui.binding.Provider
    public final Object get() {
        RefreshP27AccountsUseCase accountTransfers = this.component.getRefreshP27AccountsUseCase();
        kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(accountTransfers);
        return accountTransfers;
    }
}
