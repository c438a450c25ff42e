/*
 * get() returns AccountUseCases.getAccountHolders(), an AccountHolders value, after passing it to
 * AppHelpers.checkNotNullFromProvides. The lookup is repeated on every call, since only the
 * component is stored.
 */
package app.di.providers;

import app.accounts.di.AccountUseCases;
import inject.Provider;
import kotlinx.coroutines.internal.AppHelpers;
import se.sollenia.lib.domain.accounts.AccountHolders;

public final class AccountsServiceProvider implements Provider {
    public final AccountUseCases accountsComponent;

    public AccountsServiceProvider(AccountUseCases accountUseCases) {
        this.accountsComponent = accountUseCases;
    }

    @Override // inject.Provider
    public final Object get() {
        AccountHolders accountHolders = this.accountsComponent.getAccountHolders();
        AppHelpers.checkNotNullFromProvides(accountHolders);
        return accountHolders;
    }
}
