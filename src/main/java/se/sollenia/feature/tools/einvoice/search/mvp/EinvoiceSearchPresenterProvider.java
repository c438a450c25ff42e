package se.sollenia.feature.tools.einvoice.search.mvp;

import app.presenter.MvpModel;

/**
 * Exposes the search presenter through the MvpModel contract.
 */
public interface EinvoiceSearchPresenterProvider extends MvpModel {
    EinvoiceSearchResultsView getPresenter();

    /** The e-invoice issuers the backend finds for the query. */
    io.reactivex.Single<java.util.List<se.sollenia.model.mas2.adapter.tools.EinvoiceProvider>> search(String query);
}
