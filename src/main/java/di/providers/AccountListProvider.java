package di.providers;

import app.accounts.di.AccountUseCases;

import inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.lib.domain.accounts.AccountList;

/**
 * Supplies the AccountList from getTransactions(), fetched anew on every call. The value passes
 * through AppHelpers.checkNotNullFromProvides before it is returned.
 */
public final class AccountListProvider implements Provider {
    public final AccountUseCases accountsComponent;


    public AccountListProvider(final AccountUseCases accountsComponent) {
        this.accountsComponent = accountsComponent;
    }

    @Override
    public Object get() {
        AccountList accountList = accountsComponent.getAccountList();
        AppHelpers.checkNotNullFromProvides(accountList);
        return accountList;
    }
}
