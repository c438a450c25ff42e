package se.sollenia.support.customerservice.search.mvp;

import kotlin.coroutines.Continuation;

import app.presenter.MvpModel;

public interface GuideSearchModel extends MvpModel {
    /**
     * This is a paged search, and the raw Continuation leaves its result type undeclared.
     */
    Object searchGuides(String query, int page, Continuation continuation);
}
