/*
 * Provider whose get() asks the held AccountUseCases for getAccountList() on every call, passes
 * the AccountList through AppHelpers.checkNotNullFromProvides, and returns it as a raw Object that
 * callers must cast.
 */
package app.di.providers;

import app.accounts.di.AccountUseCases;
import inject.Provider;
import kotlinx.coroutines.internal.AppHelpers;
import se.sollenia.lib.domain.accounts.AccountList;

public final class AccountListUseCaseProvider implements Provider {
    public final AccountUseCases accountsComponent;

    public AccountListUseCaseProvider(AccountUseCases accountUseCases) {
        this.accountsComponent = accountUseCases;
    }

    @Override // inject.Provider
    public final Object get() {
        AccountList accountList = this.accountsComponent.getAccountList();
        AppHelpers.checkNotNullFromProvides(accountList);
        return accountList;
    }
}
