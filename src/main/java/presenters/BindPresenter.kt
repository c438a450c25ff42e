package presenters

import androidx.lifecycle.Lifecycle
import androidx.savedstate.SavedStateRegistry

import app.presenter.BaseListView
import app.presenter.BaseView

import encode.CoroutineUtils

/** CoroutineUtils.bindPresenter under the name these callers import: [presenter] follows [lifecycle] with [view]. */
fun <V : BaseListView, P : BaseView<in V>> bindPresenter(
    presenter: P, view: V, lifecycle: Lifecycle, registry: SavedStateRegistry, key: String,
) = CoroutineUtils.bindPresenter(presenter, view, lifecycle, registry, key)

@JvmName("bindTo")
fun <V : BaseListView, P : BaseView<in V>> P.bindPresenter(
    view: V, lifecycle: Lifecycle, registry: SavedStateRegistry, key: String,
) = CoroutineUtils.bindPresenter(this, view, lifecycle, registry, key)

/** The same under the name the credit card invoice screen calls. */
fun <V : BaseListView, P : BaseView<in V>> P.lifecycle(
    view: V, lifecycle: Lifecycle, registry: SavedStateRegistry, key: String,
) = CoroutineUtils.bindPresenter(this, view, lifecycle, registry, key)

/** The same under the name the ISK details screen calls. */
fun <V : BaseListView, P : BaseView<in V>> P.bind(
    view: V, lifecycle: Lifecycle, registry: SavedStateRegistry, key: String,
) = CoroutineUtils.bindPresenter(this, view, lifecycle, registry, key)

/** The same under the name the P27 ISK details screen calls, with the key the other screens give. */
fun <V : BaseListView, P : BaseView<in V>> P.bindToLifecycle(view: V, lifecycle: Lifecycle, registry: SavedStateRegistry) =
    CoroutineUtils.bindPresenter(this, view, lifecycle, registry, "com.melsanor.apputils.PRESENTER_STATE")
