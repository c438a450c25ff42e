/*
 * A model contract that fetches one page of a category's guides, chosen by category id and page,
 * in Continuation style.
 */
package se.sollenia.support.customerservice.categories.mvp;

import kotlin.coroutines.Continuation;

import app.presenter.MvpModel;

import se.sollenia.network.api.customerservice.ListGuidesResponse;

public interface CategoriesModel extends MvpModel {
    Object fetchGuides(int categoryId, int page, Continuation<? super ListGuidesResponse> continuation);
}
