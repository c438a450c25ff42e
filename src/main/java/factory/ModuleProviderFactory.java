package factory;

import se.sollenia.dap.repository.NavigationRepository;
import se.sollenia.model.framework.HttpProxy;

/**
 * Hands a module's implementation on as the type it is bound to; index picks the binding: 1 the
 * digital agreement repository as the NavigationRepository, 3 the network layer's proxy as the
 * HttpProxy.
 */
public final class ModuleProviderFactory implements app.di2.ScopedProvider {

    public final Object module;
    public final inject.Provider provider;
    public final int index;

    public ModuleProviderFactory(Object module, inject.Provider provider, int index) {
        this.module = module;
        this.provider = provider;
        this.index = index;
    }

    @Override
    public final Object get() {
        switch (index) {
            case 1:
                return (NavigationRepository) provider.get();
            case 3:
                return (HttpProxy) provider.get();
            default:
                throw new AssertionError(index);
        }
    }
}
