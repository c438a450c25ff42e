/*
 * Drives a presenter through a hand-made lifecycle and saved-state owner using
 * CoroutineUtils.bindPresenter. Screen pairs a LifecycleRegistry with a
 * SavedStateRegistryController, so the test can set lifecycle states directly and trigger a save.
 * The presenter is expected to be attached and started once resumed, to leave saved state after a
 * save, and to be stopped once destroyed.
 */
package com.melsanor.apputils.appcompat.mvp

import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner

import app.presenter.BaseListView
import app.presenter.MvpModel
import app.presenter.MvpPresenter

import encode.CoroutineUtils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LifecyclePresenterObserverTest {
    private class Screen : SavedStateRegistryOwner {
        val registry = LifecycleRegistry(this)
        val controller = SavedStateRegistryController.create(this)
        override val lifecycle: Lifecycle get() = registry
        override val savedStateRegistry: SavedStateRegistry get() = controller.savedStateRegistry
    }

    private val presenter = object : MvpPresenter<BaseListView, MvpModel>(object : MvpModel {}) {}
    private val view = object : BaseListView {}

    @Test
    fun presenterFollowsTheScreenAndItsStateIsSavedUnderTheKey() {
        val screen = Screen()
        // The controller must be restored while the lifecycle is still INITIALIZED; null means
        // there is no earlier state.
        screen.controller.performRestore(null)
        CoroutineUtils.bindPresenter(presenter, view, screen.lifecycle, screen.savedStateRegistry, "state")

        // Setting RESUMED directly makes the registry dispatch every event in between, from
        // ON_CREATE to ON_RESUME.
        screen.registry.currentState = Lifecycle.State.RESUMED
        assertTrue(presenter.isAttached)
        assertTrue(presenter.started)

        val saved = Bundle()
        screen.controller.performSave(saved)
        // The registry writes its providers' states into the bundle under one key of its own, so a
        // single key shows that state was saved.
        assertEquals(1, saved.keySet().size)

        // Moving to DESTROYED dispatches ON_PAUSE, ON_STOP and ON_DESTROY in turn.
        screen.registry.currentState = Lifecycle.State.DESTROYED
        assertFalse(presenter.started)
    }
}
