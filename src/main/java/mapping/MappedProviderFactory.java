package mapping;

import android.content.Context;

import se.sollenia.bankidandsecurity.repository.ItemRepository;
import se.sollenia.core.app.main.ErrorMessageMapper;

/**
 * index picks the binding: 0 hands the BankID and security repository on as its ItemRepository, 1
 * builds the error message mapper from the context.
 */
public final class MappedProviderFactory implements app.di2.ScopedProvider {

    public final Object module;
    public final inject.Provider provider;
    public final int index;

    public MappedProviderFactory(Object module, inject.Provider provider, int index) {
        this.module = module;
        this.provider = provider;
        this.index = index;
    }

    @Override
    public final Object get() {
        switch (index) {
            case 0:
                return (ItemRepository) provider.get();
            case 1:
                return new ErrorMessageMapper((Context) provider.get());
            default:
                throw new AssertionError(index);
        }
    }
}
