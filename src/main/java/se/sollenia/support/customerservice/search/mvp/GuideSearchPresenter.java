/*
 * A presenter contract for guide search that handles changes to the query text and clearing the
 * search.
 */
package se.sollenia.support.customerservice.search.mvp;

import app.presenter.BaseView;

public interface GuideSearchPresenter extends BaseView<GuideSearchView> {
    void onClearSearch();

    void onQueryChanged(String query);
}
