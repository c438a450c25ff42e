package app.presenter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import common.presenterCallbacks
import common.registerCallback

object PresenterScopes {
    @JvmStatic
    fun getAttachedScope(presenter: MvpPresenter<*, *>): CoroutineScope {
        // On first use the callback is created and registered. The returned scope exists only
        // while its job is set, and checkNotNull throws otherwise.
        val scope = presenter.presenterCallbacks<AttachedScopePresenter>(AttachedScopePresenter.KEY)
            ?: AttachedScopePresenter().apply { registerCallback(presenter) }
        return checkNotNull(scope.job) { "The presenter is not attached" }
    }

    @JvmStatic
    fun getStartedScope(presenter: MvpPresenter<*, *>): CoroutineScope {
        val scope = presenter.presenterCallbacks<StartedScopePresenter>(StartedScopePresenter.KEY)
            ?: StartedScopePresenter().apply { registerCallback(presenter) }
        return checkNotNull(scope.job) { "The presenter is not started" }
    }

    /** [getStartedScope] under the name the guide screen's presenter calls. */
    @JvmStatic
    fun startedScope(presenter: MvpPresenter<*, *>) = getStartedScope(presenter)

    @JvmField
    val DEFAULT_CONTEXT = Dispatchers.Main.immediate
}

/** The scope that lives while this presenter is attached; see [PresenterScopes.getAttachedScope]. */
val MvpPresenter<*, *>.presenterScope: CoroutineScope
    get() = PresenterScopes.getAttachedScope(this)

/** The scope that lives while this presenter is attached; see [PresenterScopes.getAttachedScope]. */
val MvpPresenter<*, *>.attachedScope: CoroutineScope
    get() = PresenterScopes.getAttachedScope(this)

/** The scope that lives while this presenter is started; see [PresenterScopes.getStartedScope]. */
val MvpPresenter<*, *>.startedScope: CoroutineScope
    get() = PresenterScopes.getStartedScope(this)
