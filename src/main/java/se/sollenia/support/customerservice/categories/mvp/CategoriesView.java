/*
 * A list view contract that shows a category's guides, hides the loading state, or reports a
 * failure as a Throwable.
 */
package se.sollenia.support.customerservice.categories.mvp;

import java.util.List;

import app.presenter.BaseListView;

import se.sollenia.network.api.customerservice.Guide;

public interface CategoriesView extends BaseListView {
    void showGuides(List<Guide> guides);

    void hideLoading();

    void showError(Throwable throwable);
}
