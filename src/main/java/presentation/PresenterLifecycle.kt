package presentation

import androidx.lifecycle.Lifecycle
import androidx.savedstate.SavedStateRegistry

import app.presenter.BaseListView
import app.presenter.BaseView

import mvp.attach
import mvp.attachPresenter

/** mvp's [attach] under the name the external savings screen calls it by: the presenter follows [lifecycle] with [view]. */
fun <V : BaseListView, P : BaseView<in V>> P.attachTo(view: V, lifecycle: Lifecycle, registry: SavedStateRegistry, key: String) =
    attach(view, lifecycle, registry, key)

/** mvp's [attachPresenter] under the name the savings exploration screen calls it by. */
fun <V : BaseListView, P : BaseView<in V>> restorePresenter(presenter: P, view: V, lifecycle: Lifecycle, registry: SavedStateRegistry, key: String) =
    attachPresenter(presenter, view, lifecycle, registry, key)
