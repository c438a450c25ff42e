/*
 * A list view contract for the support screen: contact items and categories are shown separately,
 * advice visibility is toggled, and loading, default, empty, error and retry states cover the
 * rest.
 */
package se.sollenia.support.support.mvp;

import java.util.ArrayList;
import java.util.List;

import app.presenter.BaseListView;

import se.sollenia.network.api.customerservice.Category;
import se.sollenia.support.support.ContactItem;

public interface SupportView extends BaseListView {
    void hideLoading();

    void setAdviceVisible(boolean visible);

    void showCategories(List<Category> categories);

    void showDefaultState();

    void showEmptyState();

    void showError();

    void showItems(ArrayList<ContactItem> items);

    void showLoading();

    void showRetry();
}
