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
