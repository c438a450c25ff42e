package di.providers;

import app.accounts.di.AccountUseCases;

import inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.lib.domain.accounts.AccountSummary;

/**
 * Each get() asks the component again; nothing is cached here. The value passes through AppHelpers.checkNotNullFromProvides
 * before it is returned.
 */
public final class AccountsProvider implements Provider {

    public final AccountUseCases accountsComponent;

    public AccountsProvider(final AccountUseCases accountsComponent) {
        this.accountsComponent = accountsComponent;
    }

    @Override
    public Object get() {
        AccountSummary summary = accountsComponent.getAccountSummary();
        AppHelpers.checkNotNullFromProvides(summary);
        return summary;
    }
}
