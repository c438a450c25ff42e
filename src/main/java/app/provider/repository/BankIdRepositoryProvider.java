package app.provider.repository;

import app.di.AppServices;
import app.inject.Provider;

import kotlinx.coroutines.internal.i_2;

import se.sollenia.bankidandsecurity.repository.ItemRepository;

/**
 * Provides ItemRepository via AppServices.getBankIdRepository(); consumers receive Object and must
 * cast to ItemRepository.
 */
public final class BankIdRepositoryProvider implements Provider {
    public final AppServices component;

    public BankIdRepositoryProvider(AppServices component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        ItemRepository bankIdRepository = component.getBankIdRepository();
        i_2.k(bankIdRepository);
        return bankIdRepository;
    }
}
