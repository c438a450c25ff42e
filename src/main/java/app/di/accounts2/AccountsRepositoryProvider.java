/*
 * Adapts RepositoryComponent to the untyped Provider interface: each get() asks the component for
 * the lazy accounts repository and returns it as an Object, which the caller must cast.
 */
package app.di.accounts2;

import inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import repositories.RepositoryComponent;

import se.sollenia.accounts.repository.AccountsRepository;

import support.lazy.LazyRepository;

public final class AccountsRepositoryProvider implements Provider {

    public final RepositoryComponent factory;

    public AccountsRepositoryProvider(RepositoryComponent factory) {
        this.factory = factory;
    }

    @Override
    public final Object get() {
        // The LazyRepository wrapper itself is returned, not its contents.
        LazyRepository<AccountsRepository> t = factory.getAccountsRepository();
        // Result goes through AppHelpers.checkNotNullFromProvides before being handed out.
        AppHelpers.checkNotNullFromProvides(t);
        return t;
    }
}
