/*
 * Fetches the AccountSearchUseCase from the held AccountUseCases each time get() runs, passes it
 * to AppHelpers.checkNotNullFromProvides, and returns it uncast as an Object; no instance is kept
 * between calls.
 */
package app.di.providers;

import app.accounts.di.AccountUseCases;
import inject.Provider;
import kotlinx.coroutines.internal.AppHelpers;
import se.sollenia.lib.domain.accounts.AccountSearchUseCase;

public final class AccountSearchUseCaseProvider implements Provider {
    public final AccountUseCases accountsComponent;

    public AccountSearchUseCaseProvider(AccountUseCases accountUseCases) {
        this.accountsComponent = accountUseCases;
    }

    @Override // inject.Provider
    public final Object get() {
        AccountSearchUseCase accountSearch = this.accountsComponent.getAccountSearch();
        AppHelpers.checkNotNullFromProvides(accountSearch);
        return accountSearch;
    }
}
