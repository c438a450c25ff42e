/*
 * Ties a coroutine scope to the attach period: onAttach builds it from the base context plus
 * ContextUtils.createJob(), and onDetach cancels it and sets job back to null.
 */
package app.presenter

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

import util.ContextUtils

class AttachedScopePresenter(context: CoroutineContext = PresenterScopes.DEFAULT_CONTEXT,) : PresenterBase(context) {
    override fun onAttach(presenter: MvpPresenter<*, *>) {
        job = CoroutineScope(context + ContextUtils.createJob())
    }

    override fun onDetach(presenter: MvpPresenter<*, *>) {
        // checkNotNull throws if detach arrives while no scope exists, such as with no prior
        // attach.
        checkNotNull(job).cancel()
        job = null
    }

    override val key: MvpPresenter.PresenterCallbacks.PresenterKey<*>
        get() = KEY

    class AttachedKey : MvpPresenter.PresenterCallbacks.PresenterKey<AttachedScopePresenter>

    companion object {
        @JvmField
        val KEY = AttachedKey()
    }
}
