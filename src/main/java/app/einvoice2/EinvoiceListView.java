/*
 * Screen callbacks the presenter drives: loading state, the provider list, an empty state,
 * connection failures and other errors.
 */
package app.einvoice2;

import app.presenter.BaseListView;

import java.util.List;

import se.sollenia.model.mas2.adapter.tools.EinvoiceConnectedProvider;

public interface EinvoiceListView extends BaseListView {
    void showConnectionError();
    void showEmpty();
    void showError(Throwable error);
    void showLoading();
    void showProviders(List<EinvoiceConnectedProvider> providers);
    void hideLoading();
}
