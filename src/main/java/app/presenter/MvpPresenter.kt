package app.presenter

import android.os.Bundle
import android.os.Parcelable

/**
 * Base class for MVP presenters which manages the lifecycle of a view.
 */
abstract class MvpPresenter<
        V : BaseListView,
        M : MvpModel
        >(
    @JvmField val model: M,
) : BaseView<V> {

    /** The model under its getter name, for Java callers that read it so. */
    fun getModel(): M = model

    // Null means there are no callbacks. Otherwise each lifecycle step notifies them in list order
    // before the presenter's own hook.
    var callbacks: List<PresenterCallbacks<MvpPresenter<*, *>>>? = null


    /** Reference to the attached view; null while the presenter is detached. */
    private var attachedView: V? = null

    /** The attached view; reading it while the presenter is detached throws. */
    val view: V
        get() = checkNotNull(attachedView) { "View is not attached" }

    val isAttached: Boolean
        get() = attachedView != null

    /**
     * If the presenter has been started which is to say on the set of [start] until the next [stop]
     */
    var started: Boolean = false

    /** Whether [restoreState] has been called since the last [attach]. */
    var restored: Boolean = false


    /**
     * Function called when the view is attached.
     */
    open fun onAttached() {
    }

    /**
     * Function called after the view has been detached.
     */
    open fun onDetached() {
    }

    /**
     * Function called when the presenter is started.
     */
    open fun onStarted() {
    }

    /**
     * Function called when the presenter is stopped.
     */
    open fun onStopped() {
    }

    /**
     * Called to attach this presenter. This allows the presenter to hold a reference to its
     * [view].
     *
     * @param view an implementation of the [V] interface.
     */
    override fun attach(view: V) {
        check(!isAttached) { "The presenter is already attached" }

        // The view is set before the callbacks run, so they and onAttached see isAttached as true.
        this.attachedView = view
        // Each attach needs its own restoreState before start can succeed.
        restored = false

        callbacks?.forEach {
            it.onAttach(this)
        }

        onAttached()
    }

    override fun detach() {
        // A started presenter must be stopped before it is detached.
        check(!started) { "Cannot detach a started presenter" }
        check(isAttached) { "The presenter is already detached" }


        // The view is cleared before the callbacks run, so onDetach callbacks and onDetached
        // already see isAttached as false.
        attachedView = null
        callbacks?.forEach {
            it.onDetach(this)
        }
        onDetached()
    }

    /**
     * Starts the presenter, notifying the callbacks before calling [onStarted].
     *
     * @throws IllegalStateException If the presenter is already started.
     * @throws IllegalStateException If this is called without first attaching.
     * @throws IllegalStateException If [restoreState] has never been called
     */
    override fun start() {
        check(isAttached) { "Cannot start without being attached" }
        check(!started) { "The presenter is already started" }
        // The required order is attach, restoreState, start, stop, detach, and any step out of
        // order throws.
        check(restored) { "restoreState was not called prior to starting the presenter" }

        // Callbacks run before onStarted, so a started scope already exists inside onStarted.
        started = true
        callbacks?.forEach {
            it.onStart(this)
        }
        onStarted()
    }

    /**
     * Stops the presenter, notifying the callbacks before calling [onStopped].
     *
     * @throws IllegalStateException If this is called without the presenter started.
     */
    override fun stop() {
        check(started) { "The presenter is already stopped" }

        // Callbacks run before onStopped, so the started scope is already cancelled there.
        started = false
        callbacks?.forEach {
            it.onStop(this)
        }
        onStopped()
    }

    /**
     * Collects the state of the callbacks into a new bundle.
     */
    override fun saveState(): Bundle {
        // This works in any state. Without callbacks it returns an empty new bundle.
        val bundle = Bundle()
        callbacks?.forEach {
            it.onSaveState(this, bundle)
        }
        return bundle
    }


    /**
     * Restores the state. This must be called while the presenter is in an attached and stopped state.
     *
     * @throws IllegalStateException If the presenter has already been started.
     * @throws IllegalStateException If this is called on a detached presenter.
     * @throws IllegalStateException If this called on a started presenter.
     * @throws IllegalStateException If this is being called more than once.
     */
    override fun restoreState(parcelable: Parcelable?) {
        check(isAttached) { "Cannot restore state without being attached" }
        check(!started) { "Cannot restore state in a started presenter" }
        check(!restored) { "State has already been restored" }
        // This is set before the callbacks run. If one throws, a second restoreState still fails.
        restored = true

        val bundle = parcelable
        // A parcelable that is not a Bundle throws IllegalArgumentException. A null one reaches
        // the callbacks as null.
        require(bundle is Bundle?)
        callbacks?.forEach {
            it.onRestoreState(this, bundle)
        }
    }

    /**
     * Tells the callbacks that the presenter is destroyed, then drops them. A stopped presenter's view, unless its screen
     * detached it already, is detached first: the work bound to its attach ends with its screen, and no answer reaches a
     * view that is gone (an answer that comes later, of a listener not bound to the attach, checks [isAttached]).
     */
    override fun release() {
        if (isAttached && !started) detach()
        callbacks?.forEach {
            it.onDestroy(this)
        }
        callbacks = null
    }

    // key identifies the callback type when it is looked up on a presenter.
    interface PresenterCallbacks<P : MvpPresenter<*, *>> {
        fun onStart(presenter: P)
        fun onDetach(presenter: P)
        fun onSaveState(presenter: P, bundle: Bundle)
        fun onDestroy(presenter: P)
        fun onStop(presenter: P)
        fun onRestoreState(presenter: P, bundle: Bundle?)
        fun onAttach(presenter: P)
        val key: PresenterKey<*>

        interface PresenterKey<E : PresenterCallbacks<*>>
    }

    companion object {
        @JvmField
        val EMPTY_LIST = emptyList<Any>()
    }
}
