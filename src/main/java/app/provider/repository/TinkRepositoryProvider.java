/*
 * Supplies the AccountDetailsRepository from TinkComponent.accounts(). get() asks the component
 * each time, runs AppHelpers.checkNotNullFromProvides on it, and returns it as Object.
 */
package app.provider.repository;

import app.component.TinkComponent;
import app.inject.Provider;
import app.tink.data.AccountDetailsRepository;

import kotlinx.coroutines.internal.AppHelpers;

public final class TinkRepositoryProvider implements Provider {
    public final TinkComponent component;

    public TinkRepositoryProvider(TinkComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        AccountDetailsRepository accounts = this.component.accounts();
        AppHelpers.checkNotNullFromProvides(accounts);
        return accounts;
    }
}
