/*
 * Adapts the component's getAccountSettings() to the Provider interface. Each get() call queries
 * the component rather than a stored value, hands the result to
 * AppHelpers.checkNotNullFromProvides, and returns that same object.
 */
package se.sollenia.accountinfo.p27;

import kotlinx.coroutines.internal.AppHelpers;

import inject.Provider;

import se.sollenia.lib.domain.accounts.AccountSettings;

import app.accounts.di.AccountUseCases;

/**
 * Supplies the AccountSettings that the component returns from getAccountSettings().
 */
public final class P27SettingsProvider implements Provider {
    public final AccountUseCases component;

    public P27SettingsProvider(AccountUseCases accountUseCases) {
        this.component = accountUseCases;
    }

    @Override // app.ui.binding.Provider
    public final Object get() {
        AccountSettings cards = this.component.getAccountSettings();
        AppHelpers.checkNotNullFromProvides(cards);
        return cards;
    }
}
