/*
 * Each get() returns the GetSimilarExternalTransactionsUseCase that AccountUseCases supplies,
 * after AppHelpers.checkNotNullFromProvides receives it. The provider holds nothing but the
 * component reference passed to its constructor.
 */
package app.di.providers;

import app.accounts.di.AccountUseCases;
import inject.Provider;
import kotlinx.coroutines.internal.AppHelpers;
import se.sollenia.lib.domain.accounts.GetSimilarExternalTransactionsUseCase;

public final class AccountSettingsProvider implements Provider {
    public final AccountUseCases accountsComponent;

    public AccountSettingsProvider(AccountUseCases accountUseCases) {
        this.accountsComponent = accountUseCases;
    }

    @Override // inject.Provider
    public final Object get() {
        GetSimilarExternalTransactionsUseCase savings = this.accountsComponent.getSimilarExternalTransactionsUseCase();
        AppHelpers.checkNotNullFromProvides(savings);
        return savings;
    }
}
