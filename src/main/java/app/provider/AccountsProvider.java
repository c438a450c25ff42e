/*
 * Provider whose get call asks the AccountUseCases source for its GetAccountsAndCardsUseCase and
 * returns it as a plain Object. The use case is fetched again on every call.
 */
package app.provider;

import kotlinx.coroutines.internal.AppHelpers;

import app.accounts.di.AccountUseCases;
import inject.Provider;
import se.sollenia.lib.domain.accounts.GetAccountsAndCardsUseCase;

public final class AccountsProvider implements Provider {
    public final AccountUseCases accountsSource;

    public AccountsProvider(AccountUseCases accountUseCases) {
        this.accountsSource = accountUseCases;
    }

    @Override
    public final Object get() {
        GetAccountsAndCardsUseCase investments = this.accountsSource.getAccountsAndCardsUseCase();
        // The value is run through checkNotNullFromProvides before it is handed out.
        AppHelpers.checkNotNullFromProvides(investments);
        return investments;
    }
}
