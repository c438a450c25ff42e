package proxy;

import android.content.Context;

import app.http.StampedLabel;

import se.sollenia.network.di.NetworkModule;
import se.sollenia.network.httpproxy.HttpProxyClient;

/**
 * Builds the network layer's HTTP proxy from the context and the shared stamped label; index 0 is
 * the one binding the application graph asks of it.
 */
public final class HttpProxyBaseFactory implements app.di2.ScopedProvider {

    public final NetworkModule module;
    public final inject.Provider contextProvider;
    public final inject.Provider stampedLabelProvider;
    public final int index;

    public HttpProxyBaseFactory(NetworkModule module, inject.Provider contextProvider, inject.Provider stampedLabelProvider, int index) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.stampedLabelProvider = stampedLabelProvider;
        this.index = index;
    }

    @Override
    public final Object get() {
        if (index != 0) {
            throw new AssertionError(index);
        }
        return new HttpProxyClient((Context) contextProvider.get(), (StampedLabel) stampedLabelProvider.get());
    }
}
