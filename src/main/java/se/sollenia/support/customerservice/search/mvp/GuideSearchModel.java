package se.sollenia.support.customerservice.search.mvp;

import kotlin.coroutines.Continuation;

import app.presenter.MvpModel;

import se.sollenia.network.api.customerservice.ListGuidesResponse;

public interface GuideSearchModel extends MvpModel {
    /**
     * A paged search: one page of the guides that match query, from the given item offset.
     */
    Object searchGuides(String query, int page, Continuation<? super ListGuidesResponse> continuation);
}
