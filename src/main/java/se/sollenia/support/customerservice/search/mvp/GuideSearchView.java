/*
 * A list view contract for search results. showResults carries an isNewQuery flag, appendResults
 * adds a page, and hasMore flags that further pages exist.
 */
package se.sollenia.support.customerservice.search.mvp;

import java.util.List;

import app.presenter.BaseListView;

import se.sollenia.network.api.customerservice.Guide;

public interface GuideSearchView extends BaseListView {
    void appendResults(List<Guide> guides, boolean hasMore);

    void clearResults();

    void hideLoading();

    void onError(Throwable throwable);

    void showLoading();

    void showNoResults();

    void showResults(List<Guide> guides, boolean hasMore, boolean isNewQuery);
}
