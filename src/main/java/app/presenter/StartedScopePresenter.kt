/*
 * Ties a coroutine scope to the started period: onStart builds it from the base context plus
 * ContextUtils.createJob(), and onStop cancels it and sets job back to null.
 */
package app.presenter

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

import util.ContextUtils

class StartedScopePresenter(context: CoroutineContext = PresenterScopes.DEFAULT_CONTEXT,) : PresenterBase(context) {
    override fun onStart(presenter: MvpPresenter<*, *>) {
        job = CoroutineScope(context + ContextUtils.createJob())
    }

    override fun onStop(presenter: MvpPresenter<*, *>) {
        // checkNotNull throws if stop arrives while no scope exists, such as with no prior start.
        checkNotNull(job).cancel()
        job = null
    }

    override val key: MvpPresenter.PresenterCallbacks.PresenterKey<*>
        get() = KEY

    class StartedKey : MvpPresenter.PresenterCallbacks.PresenterKey<StartedScopePresenter>

    companion object {
        @JvmField
        val KEY = StartedKey()
    }

}
