/*
 * Makes the component's AccountTransactions available through Provider.get(). The component passed
 * in at construction is the only state. Each call fetches a value from it, passes that value to
 * AppHelpers.checkNotNullFromProvides, and then returns it.
 */
package se.sollenia.accountinfo.p27;

import kotlinx.coroutines.internal.AppHelpers;

import inject.Provider;

import se.sollenia.lib.domain.accounts.AccountTransactions;

import app.accounts.di.AccountUseCases;

/**
 * Supplies the AccountTransactions that the component returns from getAccountTransactions().
 */
public final class P27TransactionsProvider implements Provider {
    public final AccountUseCases component;

    public P27TransactionsProvider(AccountUseCases accountUseCases) {
        this.component = accountUseCases;
    }

    @Override // app.ui.binding.Provider
    public final Object get() {
        AccountTransactions accountDetails = this.component.getAccountTransactions();
        AppHelpers.checkNotNullFromProvides(accountDetails);
        return accountDetails;
    }
}
