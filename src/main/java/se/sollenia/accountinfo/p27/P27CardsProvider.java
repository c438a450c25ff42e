/*
 * Wraps the component's getAccountCards() result as a Provider. This class keeps no copy of its
 * own, so every get() asks the component again and runs the value through
 * AppHelpers.checkNotNullFromProvides before returning it.
 */
package se.sollenia.accountinfo.p27;

import kotlinx.coroutines.internal.AppHelpers;

import inject.Provider;

import se.sollenia.lib.domain.accounts.AccountCards;

import app.accounts.di.AccountUseCases;

/**
 * Supplies the AccountCards that the component returns from getAccountCards().
 */
public final class P27CardsProvider implements Provider {
    public final AccountUseCases component;

    public P27CardsProvider(AccountUseCases accountUseCases) {
        this.component = accountUseCases;
    }

    @Override // app.ui.binding.Provider
    public final Object get() {
        AccountCards savingsGoals = this.component.getAccountCards();
        AppHelpers.checkNotNullFromProvides(savingsGoals);
        return savingsGoals;
    }
}
