/*
 * Exposes the MasAdapter and the ConnectEInvoicePresenter; EInvoiceComponent implements it and
 * MasAdapterProvider reads from it.
 */
package app.einvoice;

import app.einvoice.presentation.ConnectEInvoicePresenter;

import se.sollenia.model.mas.adapter.MasAdapter;

public interface EInvoiceDependencies {
    MasAdapter getAdapter();

    ConnectEInvoicePresenter getPresenter();
}
