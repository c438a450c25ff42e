package factory;

import se.sollenia.network.httpproxy.HttpProxyBase;

/**
 * Builds the OkHttp client of the services from the network layer's proxy, so that they share its
 * cookies and set-up; index 3 is the one binding the application graph asks of it.
 */
public final class ClientFactory implements app.di2.ScopedProvider {

    public final Object module;
    public final inject.Provider proxyProvider;
    public final int index;

    public ClientFactory(Object module, inject.Provider proxyProvider, int index) {
        this.module = module;
        this.proxyProvider = proxyProvider;
        this.index = index;
    }

    @Override
    public final Object get() {
        if (index != 3) {
            throw new AssertionError(index);
        }
        return ((HttpProxyBase) proxyProvider.get()).createClientBuilder().build();
    }
}
