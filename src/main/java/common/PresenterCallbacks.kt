package common

import app.presenter.MvpPresenter

/**
 * The callback registered on this presenter under [key], or null when none is.
 */
@Suppress("UNCHECKED_CAST")
fun <T> MvpPresenter<*, *>.presenterCallbacks(key: MvpPresenter.PresenterCallbacks.PresenterKey<*>): T? =
    callbacks?.firstOrNull { it.key == key } as T?

/**
 * Adds this callback to [presenter] and brings it up to the presenter's state: an attached
 * presenter attaches it, a started one starts it too.
 */
fun MvpPresenter.PresenterCallbacks<MvpPresenter<*, *>>.registerCallback(presenter: MvpPresenter<*, *>) {
    presenter.callbacks = presenter.callbacks.orEmpty() + this
    if (presenter.isAttached) {
        onAttach(presenter)
    }
    if (presenter.started) {
        onStart(presenter)
    }
}
