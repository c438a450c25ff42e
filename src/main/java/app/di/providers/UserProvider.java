/*
 * Returns the account use case from AccountUseCases after AppHelpers.checkNotNullFromProvides.
 * UserSessionProvider and the nested AccountUserProvider make the identical call, so all three
 * yield whatever the component returns.
 */
package app.di.providers;

import app.accounts.di.AccountUseCases;
import inject.Provider;
import kotlinx.coroutines.internal.AppHelpers;
import se.sollenia.lib.domain.accounts.GetTinkifiedAccountUseCase;

public final class UserProvider implements Provider {
    public final AccountUseCases accountsComponent;

    public UserProvider(AccountUseCases accountUseCases) {
        this.accountsComponent = accountUseCases;
    }

    @Override // inject.Provider
    public final Object get() {
        GetTinkifiedAccountUseCase accountAlerts = this.accountsComponent.getTinkifiedAccountUseCase();
        AppHelpers.checkNotNullFromProvides(accountAlerts);
        return accountAlerts;
    }
}
