package mas;

import inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import app.einvoice.EInvoiceDependencies;

import se.sollenia.model.mas.adapter.MasAdapter;

/**
 * Supplies the MasAdapter from getAdapter(), fetched on each call and passed through AppHelpers.checkNotNullFromProvides before
 * being returned.
 */
public final class MasAdapterProvider implements Provider {

    public final EInvoiceDependencies masComponent;

    public MasAdapterProvider(final EInvoiceDependencies masComponent) {
        this.masComponent = masComponent;
    }

    @Override
    public Object get() {
        MasAdapter adapter = masComponent.getAdapter();
        AppHelpers.checkNotNullFromProvides(adapter);
        return adapter;
    }
}
