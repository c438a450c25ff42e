/*
 * Loads the thread list through the model as a Single and hands the view either the threads,
 * sorted with ThreadDateComparator, or the error. onStarted first starts a non-refresh load. Then,
 * if hasMoreThreads returns true (the repository's loaded flag), it clears that flag through
 * clearCache and shows the empty state.
 */
package se.sollenia.core.app.alrolia.allthreads.mvp

import io.reactivex.internal.observers.ConsumerSingleObserver
import kotlinx.coroutines.internal.DisposableUtils
import app.presenter.MvpPresenter
import se.sollenia.core.app.alrolia.models.AlroLiaThread

class AlroLiaThreadsPresenter(
    model: AllThreadsModel
) : MvpPresenter<AllThreadsView, AllThreadsModel>(model), AllThreadsPresenter {

    override fun onStarted() {
        setRefreshing(false)

        model.apply {
            if (hasMoreThreads()) {
                clearCache()
                view.showEmptyState()
            }
        }
    }

    override fun setRefreshing(refresh: Boolean) {
        // The loading indicator turns on when the Single is subscribed and off when it succeeds,
        // fails or is disposed.
        val observer = model.loadThreads(refresh)
            .doOnSubscribe { view.setLoading(true) }
            // Also run by the disposal at the detach, when no view is left.
            .doFinally { if (isAttached) view.setLoading(false) }
            .subscribeWith(
                ConsumerSingleObserver<List<AlroLiaThread>>(
                    { threads -> view.showThreads(threads.sortedWith(ThreadDateComparator())) },
                    { view.showError(it) }
                )
            )
        // Ties the subscription to the presenter's disposables
        DisposableUtils.addTo(observer, DisposableUtils.disposablesOf(this))
    }
}
