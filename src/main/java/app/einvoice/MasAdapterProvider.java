/*
 * Adapts EInvoiceDependencies to the untyped inject.Provider for the MasAdapter. Each get() asks
 * the dependencies again, checks the result with checkNotNullFromProvides, and returns it as
 * Object.
 */
package app.einvoice;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.model.mas.adapter.MasAdapter;

public final class MasAdapterProvider implements inject.Provider {

    public final EInvoiceDependencies dependencies;

    public MasAdapterProvider(EInvoiceDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final Object get() {
        MasAdapter adapter = this.dependencies.getAdapter();
        AppHelpers.checkNotNullFromProvides(adapter);
        return adapter;
    }
}
