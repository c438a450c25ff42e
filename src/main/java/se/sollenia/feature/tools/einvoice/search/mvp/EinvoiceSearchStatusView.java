/*
 * View contract for search status: it shows an error or a result set, and supplies the typed query
 * as a Flowable of strings.
 */
package se.sollenia.feature.tools.einvoice.search.mvp;

import app.presenter.BaseListView;

import se.sollenia.feature.tools.einvoice.search.SearchResult;
import se.sollenia.model.mas.adapter.model.MasError;

public interface EinvoiceSearchStatusView extends BaseListView {
    void showError(MasError masError);

    void showSearchResults(SearchResult searchResults);

    io.reactivex.Flowable<String> searchQueryObservable();
}
