package se.sollenia.feature.tools.einvoice.search.mvp;

import app.presenter.MvpModel;

/**
 * Exposes the search presenter through the MvpModel contract.
 */
public interface EinvoiceSearchPresenterProvider extends MvpModel {
    EinvoiceSearchResultsView getPresenter();
}
