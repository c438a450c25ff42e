/*
 * Measures MaxWidthLinearLayout with exact widths. It checks that android:maxWidth caps the
 * measured width, and that without that attribute the offered width is used as is.
 */
package se.sollenia.core.app.ui

import android.view.View.MeasureSpec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MaxWidthLinearLayoutTest {

    private fun measuredWidth(layout: MaxWidthLinearLayout, width: Int): Int {
        // The width is EXACTLY the given size, while the height is left UNSPECIFIED, so only the
        // width decides the result.
        layout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        return layout.measuredWidth
    }

    @Test
    fun growsNoWiderThanItsMaxWidth() {
        val context = RuntimeEnvironment.getApplication()
        val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.maxWidth, "600px").build()
        val capped = MaxWidthLinearLayout(context, attrs)
        assertEquals(600, measuredWidth(capped, 2000))
        // A width below the cap stays untouched even under an EXACTLY spec.
        assertEquals(400, measuredWidth(capped, 400))
        assertEquals(2000, measuredWidth(MaxWidthLinearLayout(context), 2000))
    }
}
