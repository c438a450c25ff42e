/*
 * Checks the helpers that give list rows a position in their section and round corners to match.
 * sectionPosition turns an adapter position and the item count into TOP, MIDDLE, BOTTOM or ALONE.
 * bindSectionPosition sets a GradientDrawable background whose corner radii follow that value.
 */
package se.sollenia.common.ui.extensions

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melsanor.apputils.common.ui.ViewHelper
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SectionPositionsTest {

    /**
     * A minimal adapter, because only the item count matters to sectionPosition. Its views are
     * empty and binding does nothing.
     */
    private class Rows(val count: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = count
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
    }

    /** A list is one section: its first row opens it, its last closes it, a lone row does both. */
    @Test
    fun rowsTakeTheirPlaceInTheList() {
        val three = Rows(3)
        assertEquals(
            listOf(SectionPosition.TOP, SectionPosition.MIDDLE, SectionPosition.BOTTOM),
            (0 until 3).map { sectionPosition(it, three) }
        )
        // With a single row, position 0 is both first and last.
        assertEquals(SectionPosition.ALONE, sectionPosition(0, Rows(1)))
    }

    /** Only the corners where a row starts or ends its section are rounded. */
    @Test
    fun bindingRoundsTheOuterCorners() {
        val view = View(RuntimeEnvironment.getApplication())
        val holder = object : RecyclerView.ViewHolder(view) {}
        val helper = ViewHelper(view)
        // Binds the same holder each time, then reads the radii from the background it was just
        // given.
        fun corners(position: SectionPosition): FloatArray {
            holder.bindSectionPosition(position, helper)
            return (view.background as GradientDrawable).cornerRadii!!
        }
        // This is 8 dp converted to pixels at the test density. The tolerance of 0.01 absorbs
        // float rounding.
        val r = view.resources.displayMetrics.density * 8
        // cornerRadii holds an x and y pair for the top-left, top-right, bottom-right and
        // bottom-left corners, in that order. The first four values are therefore the two top
        // corners.
        assertArrayEquals(floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f), corners(SectionPosition.TOP), 0.01f)
        // A middle row has all eight radii at zero.
        assertArrayEquals(FloatArray(8), corners(SectionPosition.MIDDLE), 0.01f)
        assertArrayEquals(floatArrayOf(0f, 0f, 0f, 0f, r, r, r, r), corners(SectionPosition.BOTTOM), 0.01f)
        assertArrayEquals(FloatArray(8) { r }, corners(SectionPosition.ALONE), 0.01f)
    }
}
