package se.sollenia.common.ui.view

import animation.CurveInterpolator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlippedInterpolatorTest {

    /** The ease-in curve starts slowly; the flipped one mirrors it into an ease-out, ends fixed. */
    @Test
    fun flipsTheEaseInIntoAnEaseOut() {
        val curve = CurveInterpolator()
        val flipped = FlippedInterpolator()

        assertEquals(0.1f, curve.getInterpolation(0.25f), 0.01f)
        assertEquals(1f - curve.getInterpolation(0.25f), flipped.getInterpolation(0.75f), 0.0001f)
        assertEquals(0f, flipped.getInterpolation(0f), 0.0001f)
        assertEquals(1f, flipped.getInterpolation(1f), 0.0001f)
    }
}
