/*
 * Drives an MvpPresenter through attach, restoreState, start, stop and detach. Starting before
 * attach or before restoreState, and detaching while started, each throw IllegalStateException.
 * Work can be tied to a phase: AppHelpers.whileStarted and whileAttached give holders that dispose
 * what addTo put in them when the presenter stops or detaches. PresenterScopes.getAttachedScope
 * gives a coroutine scope that is cancelled on detach.
 */
package app.presenter

import io.reactivex.disposables.Disposables

import kotlinx.coroutines.isActive
import kotlinx.coroutines.internal.AppHelpers

import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MvpPresenterTest {
    /**
     * An anonymous presenter with an empty model and no overrides, so only the base class's
     * lifecycle checks run.
     */
    private val presenter = object : MvpPresenter<BaseListView, MvpModel>(object : MvpModel {}) {}
    private val view = object : BaseListView {}

    @Test
    fun lifecycleStepsOutOfOrderThrow() {
        assertThrows(IllegalStateException::class.java) { presenter.start() }
        presenter.attach(view)
        // Attaching alone is not enough to start; restoreState must come first, even with no saved
        // state.
        assertThrows(IllegalStateException::class.java) { presenter.start() }
        presenter.restoreState(null)
        presenter.start()
        // A started presenter must be stopped before it can detach.
        assertThrows(IllegalStateException::class.java) { presenter.detach() }
        presenter.stop()
        presenter.detach()
        assertFalse(presenter.isAttached)
    }

    @Test
    fun workTiedToStartEndsAtStopAndWorkTiedToAttachAtDetach() {
        presenter.attach(view)
        presenter.restoreState(null)
        presenter.start()
        val untilStop = Disposables.empty()
        val untilDetach = Disposables.empty()
        // addTo places the disposable in the holder for the given phase.
        AppHelpers.addTo(untilStop, AppHelpers.whileStarted(presenter))
        AppHelpers.addTo(untilDetach, AppHelpers.whileAttached(presenter))
        presenter.stop()
        assertTrue(untilStop.isDisposed)
        // Stopping disposes only the started-phase work; the attached-phase work lives on until
        // detach.
        assertFalse(untilDetach.isDisposed)
        val afterStop = Disposables.empty()
        AppHelpers.addTo(afterStop, AppHelpers.whileStarted(presenter))
        // Work added to the started holder after stop is disposed at once.
        assertTrue(afterStop.isDisposed)
        presenter.detach()
        assertTrue(untilDetach.isDisposed)
    }

    @Test
    fun attachedScopeIsCancelledOnDetach() {
        presenter.attach(view)
        val scope = PresenterScopes.getAttachedScope(presenter)
        assertTrue(scope.isActive)
        presenter.detach()
        assertFalse(scope.isActive)
        // After detach, asking for the attached scope throws instead of returning the cancelled
        // scope.
        assertThrows(IllegalStateException::class.java) { PresenterScopes.getAttachedScope(presenter) }
    }
}
