package app.presenter

import android.os.Parcelable

/**
 * The lifecycle a presenter goes through with its view: attach, restoreState, start, stop,
 * detach, with saveState at any point.
 */
interface BaseView<V> {
    fun attach(view: V)
    fun detach()
    fun start()
    fun stop()
    fun saveState(): Parcelable
    fun restoreState(parcelable: Parcelable?)

    /** Ends the presenter for good, when its screen is destroyed. */
    fun release() {}

    /** [attach] and [detach] under the names some screens call them by. */
    fun attachView(view: V) = attach(view)

    fun detachView() = detach()
}
