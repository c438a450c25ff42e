package mvp

import androidx.lifecycle.Lifecycle
import androidx.savedstate.SavedStateRegistry

import app.presenter.BaseListView
import app.presenter.BaseView

import encode.CoroutineUtils

/** CoroutineUtils.attachPresenter under the name these callers import. */
fun <V : BaseListView, P : BaseView<in V>> attachPresenter(
    presenter: P, view: V, lifecycle: Lifecycle, registry: SavedStateRegistry, key: String,
) = CoroutineUtils.attachPresenter(presenter, view, lifecycle, registry, key)

/** The same in the receiver form the fragments call: the presenter follows [lifecycle] with [view]. */
fun <V : BaseListView, P : BaseView<in V>> P.attach(
    view: V, lifecycle: Lifecycle, registry: SavedStateRegistry, key: String = "com.melsanor.apputils.PRESENTER_STATE",
) = CoroutineUtils.attachPresenter(this, view, lifecycle, registry, key)

/** [attach] with the default key, under the name the KYC screen calls it by. */
fun <V : BaseListView, P : BaseView<in V>> P.initialize(view: V, lifecycle: Lifecycle, registry: SavedStateRegistry) =
    attach(view, lifecycle, registry)

/** [attach] under the name the provider update sheet calls it by. */
fun <V : BaseListView, P : BaseView<in V>> P.attachView(view: V, lifecycle: Lifecycle, registry: SavedStateRegistry, key: String) =
    attach(view, lifecycle, registry, key)

/** [attach] under the name the SEB id details screen calls it by. */
fun <V : BaseListView, P : BaseView<in V>> P.bindToState(view: V, lifecycle: Lifecycle, registry: SavedStateRegistry, key: String) =
    attach(view, lifecycle, registry, key)

/** [attach] under the name the loans overview screen calls it by. */
fun <V : BaseListView, P : BaseView<in V>> P.bindToLifecycle(view: V, lifecycle: Lifecycle, registry: SavedStateRegistry, key: String) =
    attach(view, lifecycle, registry, key)

/** [attachPresenter] in the object form the P27 payment screen calls (PresenterBinder.bind). */
object PresenterBinder {
    fun <V : BaseListView, P : BaseView<in V>> bind(presenter: P, view: V, lifecycle: Lifecycle, registry: SavedStateRegistry, key: String) =
        attachPresenter(presenter, view, lifecycle, registry, key)
}
