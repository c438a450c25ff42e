/*
 * A presenter contract for the categories screen: loading, going back, and selecting a category by
 * its list position.
 */
package se.sollenia.support.customerservice.categories.mvp;

import app.presenter.BaseView;

public interface CategoriesPresenter extends BaseView<CategoriesView> {
    void loadCategories();

    void onBack();

    void onCategorySelected(int position);
}
