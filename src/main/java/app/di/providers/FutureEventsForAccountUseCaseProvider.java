/*
 * Returns the GetAllFutureEventsForAccountUseCase from AccountUseCases after
 * AppHelpers.checkNotNullFromProvides. The nested AccountFutureEventsProvider in
 * TransactionDetailsComponent makes the same call, and neither keeps the instance between get()
 * calls.
 */
package app.di.providers;

import app.accounts.di.AccountUseCases;
import inject.Provider;
import kotlinx.coroutines.internal.AppHelpers;
import se.sollenia.lib.domain.accounts.GetAllFutureEventsForAccountUseCase;

public final class FutureEventsForAccountUseCaseProvider implements Provider {
    public final AccountUseCases accountsComponent;

    public FutureEventsForAccountUseCaseProvider(AccountUseCases accountUseCases) {
        this.accountsComponent = accountUseCases;
    }

    @Override // inject.Provider
    public final Object get() {
        GetAllFutureEventsForAccountUseCase allFutureEventsForAccount = this.accountsComponent.getAllFutureEventsForAccountUseCase();
        AppHelpers.checkNotNullFromProvides(allFutureEventsForAccount);
        return allFutureEventsForAccount;
    }
}
