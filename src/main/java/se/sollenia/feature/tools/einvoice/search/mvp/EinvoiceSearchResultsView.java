/*
 * View contract bound to EinvoiceSearchStatusView as its view type, adding one call that shows a
 * single provider.
 */
package se.sollenia.feature.tools.einvoice.search.mvp;

import app.presenter.BaseView;

import se.sollenia.model.mas2.adapter.tools.EinvoiceProvider;

public interface EinvoiceSearchResultsView extends BaseView<EinvoiceSearchStatusView> {

    void showProvider(EinvoiceProvider provider);
}
