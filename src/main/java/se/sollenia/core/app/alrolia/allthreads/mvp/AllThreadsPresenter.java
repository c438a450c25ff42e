/*
 * Presenter contract for AllThreadsView; setRefreshing takes a forced flag like the model's
 * loadThreads.
 */
package se.sollenia.core.app.alrolia.allthreads.mvp;

import app.presenter.BaseView;

public interface AllThreadsPresenter extends BaseView<AllThreadsView> {

    void setRefreshing(boolean forced);
}
