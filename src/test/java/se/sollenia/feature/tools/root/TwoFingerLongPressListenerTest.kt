/*
 * Drives TwoFingerLongPressListener with synthetic two-pointer MotionEvents and Robolectric's
 * shadow clock. A click three seconds into the hold still passes through. After six seconds a move
 * fires the hold, and a further move does not fire it again. The first click after the hold is
 * swallowed, and the one after that passes.
 */
package se.sollenia.feature.tools.root

import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TwoFingerLongPressListenerTest {

    /**
     * Two pointers with ids 0 and 1, all coordinates zero; the caller's action may carry a pointer
     * index.
     */
    private fun twoFingers(action: Int): MotionEvent {
        val properties = Array(2) { MotionEvent.PointerProperties().apply { id = it } }
        val coords = Array(2) { MotionEvent.PointerCoords() }
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
    }

    /** The demo row's hold: two fingers past five seconds fire it once and swallow the click that ends the press. */
    @Test
    fun twoFingerHoldPastFiveSecondsFiresOnceAndSwallowsItsClick() {
        val calls = mutableListOf<String>()
        val listener = TwoFingerLongPressListener({ calls += "click" }, { calls += "hold" })
        val view = View(RuntimeEnvironment.getApplication())
        // Pointer down with index 1 shifted into the action: the second finger landing, from which
        // the hold is timed.
        listener.onTouch(view, twoFingers(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
        listener.onTouch(view, twoFingers(MotionEvent.ACTION_MOVE))
        listener.onClick(view)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
        listener.onTouch(view, twoFingers(MotionEvent.ACTION_MOVE))
        listener.onTouch(view, twoFingers(MotionEvent.ACTION_MOVE))
        listener.onClick(view)
        listener.onClick(view)
        assertEquals(listOf("click", "hold", "click"), calls)
    }
}
