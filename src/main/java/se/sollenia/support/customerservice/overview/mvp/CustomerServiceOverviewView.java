/*
 * A list view contract for the overview: categories, guides with a paging flag, plus loading and
 * error callbacks.
 */
package se.sollenia.support.customerservice.overview.mvp;

import java.util.List;

import app.presenter.BaseListView;

import se.sollenia.network.api.customerservice.Category;
import se.sollenia.network.api.customerservice.Guide;

public interface CustomerServiceOverviewView extends BaseListView {
    void showCategories(List<Category> categories);

    void showLoading();

    void hideLoading();

    /**
     * The hasMore flag tells the view whether further pages of guides exist beyond this list.
     */
    void showGuides(List<Guide> guides, boolean hasMore);

    void onError(Throwable throwable);
}
