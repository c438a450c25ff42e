package com.melsanor.apputils.appcompat.mvp

import android.os.Bundle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry
import app.presenter.BaseListView
import app.presenter.BaseView

/**
 * Drives a presenter from a lifecycle: attaches the view on create, forwards start and stop,
 * releases the presenter on destroy, and keeps its state in [savedStateRegistry] under [stateKey].
 *
 * @param V The view type
 * @param P The presenter type
 */
class LifecyclePresenterObserver<V : BaseListView, P : BaseView<in V>>(
    @JvmField val presenter: P,
    @JvmField val view: V,
    @JvmField val savedStateRegistry: SavedStateRegistry,
    @JvmField val stateKey: String,
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        // The view is attached before any state is restored into the presenter.
        presenter.attach(view)

        // Registering a key another provider already holds throws, so onDestroy must unregister
        // it.
        savedStateRegistry.registerSavedStateProvider(stateKey) {
            Bundle().apply { putParcelable(stateKey, presenter.saveState()) }
        }

        // Null when nothing was saved under stateKey or it was already consumed; the saved bundle
        // must hold the parcelable under stateKey too.
        presenter.restoreState(
            savedStateRegistry.consumeRestoredStateForKey(stateKey)?.getParcelable(stateKey)
        )
    }

    override fun onStart(owner: LifecycleOwner) {
        presenter.start()
    }
    override fun onStop(owner: LifecycleOwner) {
        presenter.stop()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        presenter.release()

        savedStateRegistry.unregisterSavedStateProvider(stateKey)
    }
}
