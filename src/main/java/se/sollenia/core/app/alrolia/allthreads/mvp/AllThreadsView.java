/*
 * View contract for the thread list, with separate calls for threads, loading, an error and the
 * empty state.
 */
package se.sollenia.core.app.alrolia.allthreads.mvp;

import java.util.List;

import app.presenter.BaseListView;

import se.sollenia.core.app.alrolia.models.AlroLiaThread;

public interface AllThreadsView extends BaseListView {

    void showThreads(List<AlroLiaThread> threads);

    void setLoading(boolean isRefreshing);

    void showError(Throwable throwable);

    void showEmptyState();
}
