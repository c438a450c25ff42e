/*
 * get() returns the GetSimilarTransactionsUseCase from AccountUseCases after
 * AppHelpers.checkNotNullFromProvides; AccountSettingsProvider supplies the external-transaction
 * variant from the same component. Nothing is cached, so each call asks anew.
 */
package app.di.providers;

import app.accounts.di.AccountUseCases;
import inject.Provider;
import kotlinx.coroutines.internal.AppHelpers;
import se.sollenia.lib.domain.accounts.GetSimilarTransactionsUseCase;

public final class TransactionRepositoryProvider implements Provider {
    public final AccountUseCases accountsComponent;

    public TransactionRepositoryProvider(AccountUseCases accountUseCases) {
        this.accountsComponent = accountUseCases;
    }

    @Override // inject.Provider
    public final Object get() {
        GetSimilarTransactionsUseCase paymentAccounts = this.accountsComponent.getSimilarTransactionsUseCase();
        AppHelpers.checkNotNullFromProvides(paymentAccounts);
        return paymentAccounts;
    }
}
