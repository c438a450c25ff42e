package se.sollenia.feature.tools.einvoice.detail.mvp;

import app.presenter.BaseView;

/**
 * Fixes the view type to EinvoiceDetailView; deleting the connected provider is the only operation it adds.
 */
public interface EinvoiceDetailPresenter extends BaseView<EinvoiceDetailView> {
    void deleteConnectedProvider();
}
