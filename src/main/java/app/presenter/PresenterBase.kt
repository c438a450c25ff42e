/*
 * Shared base for the scope callbacks: it holds the coroutine context and the job scope that
 * subclasses create and cancel. Its four lifecycle hooks are empty, to be overridden, and save,
 * restore and destroy are final no-ops.
 */
package app.presenter

import android.os.Bundle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

import kotlin.coroutines.CoroutineContext

abstract class PresenterBase(
    val context: CoroutineContext,
) : MvpPresenter.PresenterCallbacks<MvpPresenter<*, *>> {

    init {
        // A context holding a Job is rejected, so each scope's job comes only from what a subclass
        // adds.
        require(context[Job] == null) { "Contexts cannot contain a job" }
    }

    var job: CoroutineScope? = null

    override fun onAttach(presenter: MvpPresenter<*, *>) {}
    override fun onDetach(presenter: MvpPresenter<*, *>) {}
    override fun onStop(presenter: MvpPresenter<*, *>) {}
    override fun onStart(presenter: MvpPresenter<*, *>) {}

    final override fun onRestoreState(presenter: MvpPresenter<*, *>, bundle: Bundle?) {}
    final override fun onSaveState(presenter: MvpPresenter<*, *>, bundle: Bundle) {}
    final override fun onDestroy(presenter: MvpPresenter<*, *>) {}
}
