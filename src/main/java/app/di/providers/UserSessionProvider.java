/*
 * get() hands back the same account use case as UserProvider. It is fetched from AccountUseCases
 * on every call and passed to AppHelpers.checkNotNullFromProvides first; only the component is
 * stored.
 */
package app.di.providers;

import app.accounts.di.AccountUseCases;
import inject.Provider;
import kotlinx.coroutines.internal.AppHelpers;
import se.sollenia.lib.domain.accounts.GetTinkifiedAccountUseCase;

public final class UserSessionProvider implements Provider {
    public final AccountUseCases accountsComponent;

    public UserSessionProvider(AccountUseCases accountUseCases) {
        this.accountsComponent = accountUseCases;
    }

    @Override // inject.Provider
    public final Object get() {
        GetTinkifiedAccountUseCase accountAlerts = this.accountsComponent.getTinkifiedAccountUseCase();
        AppHelpers.checkNotNullFromProvides(accountAlerts);
        return accountAlerts;
    }
}
