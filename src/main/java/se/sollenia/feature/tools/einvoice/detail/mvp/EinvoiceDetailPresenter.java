package se.sollenia.feature.tools.einvoice.detail.mvp;

import app.presenter.BaseView;

/**
 * Fixes the view type to EinvoiceDetailView; refresh is the only operation it adds.
 */
public interface EinvoiceDetailPresenter extends BaseView<EinvoiceDetailView> {
    void refresh();
}
