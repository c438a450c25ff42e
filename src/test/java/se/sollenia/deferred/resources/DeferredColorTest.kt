/*
 * Checks under Robolectric how each DeferredColor case resolves against the application context.
 * Constant returns its int, Resource reads the color resource, and ResourceStateList yields the
 * default color of its state list.
 */
package se.sollenia.deferred.resources

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeferredColorTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun resolvesConstantsAndColorResources() {
        assertEquals(Color.RED, DeferredColor.Constant(Color.RED).resolve(context))
        assertEquals(Color.WHITE, DeferredColor.Resource(android.R.color.white).resolve(context))
    }

    @Test
    fun aStateListResolvesToItsDefaultColor() {
        // The expected color is read from the same framework state list, so the test holds
        // whatever that color is at runtime.
        val expected = context.getColorStateList(android.R.color.primary_text_dark).defaultColor
        assertEquals(expected, DeferredColor.ResourceStateList(android.R.color.primary_text_dark).resolve(context))
    }
}
