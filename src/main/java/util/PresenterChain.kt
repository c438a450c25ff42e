package util

import androidx.lifecycle.Lifecycle
import androidx.savedstate.SavedStateRegistry
import app.presenter.BaseListView
import app.presenter.BaseView
import app.util.Formats
import mvp.attach

/** mvp's [attach] under the name the SEB id list screen calls it by: the presenter follows [lifecycle] with [view]. */
fun <V : BaseListView, P : BaseView<in V>> P.buildChain(view: V, lifecycle: Lifecycle, registry: SavedStateRegistry, key: String) =
    attach(view, lifecycle, registry, key)

/** Each word capitalised (Formats.capWords), under the name the SEB id list screen calls it by. */
fun String.capitalizeFully(): String = Formats.getInstance().capWords(this)
