/*
 * Actions the list screen asks of the presenter: connect one provider, disconnect all, reload the
 * list.
 */
package app.einvoice2;

import app.presenter.BaseView;

import se.sollenia.model.mas2.adapter.tools.EinvoiceConnectedProvider;

public interface EinvoiceView extends BaseView<EinvoiceListView> {
    void disconnectAll();
    void selectProvider(EinvoiceConnectedProvider provider);
    void refreshProviders();
}
