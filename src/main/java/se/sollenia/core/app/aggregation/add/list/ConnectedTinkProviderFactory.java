/*
 * Supplies the AdapterState held by the DomainComponent given at construction, fetching it again
 * on every get call with nothing cached here.
 */
package se.sollenia.core.app.aggregation.add.list;

import domain.DomainComponent;

import inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.lib.domain.tink.AdapterState;

public final class ConnectedTinkProviderFactory implements Provider {
    /**
     * Set once in the constructor and read on every get, so the result follows whatever the
     * component returns at that time.
     */
    public final DomainComponent component;

    public ConnectedTinkProviderFactory(DomainComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // Returns the component's AdapterState, which is passed to AppHelpers.checkNotNullFromProvides first.
        AdapterState adapterState = this.component.getAdapterState();
        AppHelpers.checkNotNullFromProvides(adapterState);
        return adapterState;
    }
}
