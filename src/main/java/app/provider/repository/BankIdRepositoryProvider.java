/*
 * Supplies the ItemRepository that AppServices returns from getBankIdRepository. get() asks on
 * every call, runs AppHelpers.checkNotNullFromProvides on it, then returns it as Object for
 * casting.
 */
package app.provider.repository;

import app.di.AppServices;
import app.inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.bankidandsecurity.repository.ItemRepository;

public final class BankIdRepositoryProvider implements Provider {
    public final AppServices component;

    public BankIdRepositoryProvider(AppServices component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        ItemRepository bankIdRepository = component.getBankIdRepository();
        AppHelpers.checkNotNullFromProvides(bankIdRepository);
        return bankIdRepository;
    }
}
