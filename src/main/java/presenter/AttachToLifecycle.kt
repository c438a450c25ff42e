package presenter

import androidx.lifecycle.Lifecycle
import androidx.savedstate.SavedStateRegistry

import app.presenter.BaseListView
import app.presenter.BaseView

import mvp.attach

/** mvp's [attach] under the name the external loan details screen calls it by: the presenter follows [lifecycle] with [view]. */
fun <V : BaseListView, P : BaseView<in V>> P.attachToLifecycle(view: V, lifecycle: Lifecycle, registry: SavedStateRegistry, key: String) =
    attach(view, lifecycle, registry, key)
