/*
 * Throws NullPointerException from each of its create, start, stop and destroy lifecycle
 * callbacks, so adding it to an owner fails at the first of those events dispatched.
 */
package com.melsanor.apputils.appcompat.mvp

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.presenter.BaseListView
import app.presenter.BaseView

/**
 * Callbacks not overridden here keep DefaultLifecycleObserver's empty defaults.
 */
class PresenterLifecycleFragmentLifecyclePresenterObserver<V : BaseListView,
        P : BaseView<in V>> : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        throw NullPointerException()
    }

    override fun onStart(owner: LifecycleOwner) {
        throw NullPointerException()
    }

    override fun onStop(owner: LifecycleOwner) {
        throw NullPointerException()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        throw NullPointerException()
    }
}
