/*
 * A model contract for the customer service overview: it fetches the list of categories, and a
 * category's guides by its id.
 */
package se.sollenia.support.customerservice.overview.mvp;

import java.util.List;

import kotlin.coroutines.Continuation;

import app.presenter.MvpModel;

import se.sollenia.network.api.customerservice.Category;

public interface CustomerServiceOverviewModel extends MvpModel {
    Object fetchCategories(Continuation<? super List<Category>> continuation);

    /**
     * Its Continuation is raw, so the contract does not fix the result type.
     */
    Object fetchCategoryGuides(int categoryId, Continuation continuation);
}
