/*
 * Lays out a RecyclerView of three fixed rows at a fixed size and checks the offsets that
 * SpacingItemDecoration reports for each adapter position.
 */
package app.ui.widgets

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SpacingItemDecorationTest {

    /**
     * Three blank rows with a minimum height of 10, so all of them fit in the 500-high list and
     * get view holders on layout.
     */
    private class Rows : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = 3
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(View(parent.context).apply { minimumHeight = 10 }) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
    }

    /** Space goes above the first row and below every row but the last. */
    @Test
    fun spacesTheRowsButNotAfterTheLast() {
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = Rows()
        val decoration = SpacingItemDecoration(list.context, 5)
        list.addItemDecoration(decoration)
        // measure and layout must run first, because findViewHolderForAdapterPosition returns null
        // for a position that has not been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 100, 500)

        val offsets = (0 until 3).map { position ->
            Rect().also { decoration.getItemOffsets(it, list.findViewHolderForAdapterPosition(position)!!.itemView, list, RecyclerView.State()) }
        }
        // With a spacing of 5: position 0 gets 5 above and 5 below, position 1 only 5 below, and
        // the last position nothing.
        assertEquals(listOf(Rect(0, 5, 0, 5), Rect(0, 0, 0, 5), Rect(0, 0, 0, 0)), offsets)
    }
}
