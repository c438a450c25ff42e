/*
 * View contract for the e-invoice detail screen, which shows a failure, the connected provider, or
 * an empty state.
 */
package se.sollenia.feature.tools.einvoice.detail.mvp;

import app.presenter.BaseListView;

import se.sollenia.model.mas2.adapter.tools.EinvoiceConnectedProvider;

public interface EinvoiceDetailView extends BaseListView {

    void showError(Throwable throwable);

    void showConnected(EinvoiceConnectedProvider provider);

    void showEmpty();
}
