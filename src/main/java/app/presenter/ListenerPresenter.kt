/*
 * Sets a fresh Token on the holders from AppHelpers.whileAttached and AppHelpers.whileStarted when
 * the presenter attaches and starts. It sets them to null on detach and stop, so each token spans
 * one attach or start period. Save, restore and destroy do nothing.
 */
package app.presenter

import android.os.Bundle

import androidx.compose.runtime.DisposableScope

import kotlinx.coroutines.internal.AppHelpers

import token.Token

class ListenerPresenter : MvpPresenter.PresenterCallbacks<MvpPresenter<*, *>> {
    val attachScope = DisposableScope(3)
    val startScope = DisposableScope(3)

    override fun onAttach(presenter: MvpPresenter<*, *>) {
        // Each attach makes a new Token, so a token from an earlier attach is replaced rather than
        // reused.
        AppHelpers.whileAttached(presenter).setToken(Token())
    }

    override fun onDetach(presenter: MvpPresenter<*, *>) {
        AppHelpers.whileAttached(presenter).setToken(null)
    }

    override fun onStart(presenter: MvpPresenter<*, *>) {
        AppHelpers.whileStarted(presenter).setToken(Token())
    }

    override fun onStop(presenter: MvpPresenter<*, *>) {
        AppHelpers.whileStarted(presenter).setToken(null)
    }

    override fun onSaveState(presenter: MvpPresenter<*, *>, bundle: Bundle) {}

    override fun onDestroy(presenter: MvpPresenter<*, *>) {}

    override fun onRestoreState(presenter: MvpPresenter<*, *>, bundle: Bundle?) {}

    override val key: MvpPresenter.PresenterCallbacks.PresenterKey<*>
        get() = KEY

    class ListenerKey : MvpPresenter.PresenterCallbacks.PresenterKey<ListenerPresenter>

    companion object {
        @JvmField
        val KEY = ListenerKey()
    }
}
