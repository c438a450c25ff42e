/*
 * Supplies the AccountOverviewUseCase from AccountUseCases.getAccountOverview(). The provider
 * stores only the component, so each get() repeats the lookup and the
 * AppHelpers.checkNotNullFromProvides call before returning the result as an Object.
 */
package app.di.providers;

import app.accounts.di.AccountUseCases;
import inject.Provider;
import kotlinx.coroutines.internal.AppHelpers;
import se.sollenia.lib.domain.accounts.AccountOverviewUseCase;

public final class AccountOverviewUseCaseProvider implements Provider {
    public final AccountUseCases accountsComponent;

    public AccountOverviewUseCaseProvider(AccountUseCases accountUseCases) {
        this.accountsComponent = accountUseCases;
    }

    @Override // inject.Provider
    public final Object get() {
        AccountOverviewUseCase accountOverview = this.accountsComponent.getAccountOverview();
        AppHelpers.checkNotNullFromProvides(accountOverview);
        return accountOverview;
    }
}
