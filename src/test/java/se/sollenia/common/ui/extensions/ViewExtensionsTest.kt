/*
 * Checks isDark on plain colour drawables. A deep blue counts as dark and a pale yellow does not.
 * A fully transparent drawable, with no visible pixels, is not dark either.
 */
package se.sollenia.common.ui.extensions

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewExtensionsTest {

    @Test
    fun aDrawableIsDarkByTheMeanLuminanceOfItsVisiblePixels() {
        assertTrue(ColorDrawable(Color.rgb(20, 30, 60)).isDark())
        assertFalse(ColorDrawable(Color.rgb(240, 240, 200)).isDark())
        assertFalse(ColorDrawable(Color.TRANSPARENT).isDark())
    }
}
