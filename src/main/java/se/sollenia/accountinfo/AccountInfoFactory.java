package se.sollenia.accountinfo;

import android.content.Context;

import app.prefs.NotificationPrefs;

import se.sollenia.bankidandsecurity.api.BankIdAndSecurityService;
import se.sollenia.bankidandsecurity.repository.BankIdAndSecurityRepositoryImpl;

/**
 * One factory class serves the single-provider bindings the application graph asks of it; index,
 * fixed at construction, decides what get() builds from the provider.
 */
public final class AccountInfoFactory implements app.di2.ScopedProvider {

    public final inject.Provider provider;
    public final int index;

    public AccountInfoFactory(inject.Provider provider, int index) {
        this.provider = provider;
        this.index = index;
    }

    // Every call builds a new object; a provider value of the wrong type fails at its cast.
    @Override
    public final Object get() {
        switch (index) {
            case 4:
                return new BankIdAndSecurityRepositoryImpl((BankIdAndSecurityService) provider.get());
            case 5:
                return new NotificationPrefs((Context) provider.get());
            default:
                throw new AssertionError(index);
        }
    }
}
