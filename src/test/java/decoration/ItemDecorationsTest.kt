/*
 * Measures the item offsets that three decorations give to the rows of a real RecyclerView under
 * Robolectric. offsets() builds the list and lays it out so that each row has a view holder. It
 * then asks the decoration for one Rect per adapter position, in order.
 */
package decoration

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
class ItemDecorationsTest {

    /**
     * Three rows of 10 px fit inside the 500 px list, so all of them are laid out.
     */
    private class Rows : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = 3
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(View(parent.context).apply { minimumHeight = 10 }) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
    }

    private fun offsets(decoration: RecyclerView.ItemDecoration): List<Rect> {
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = Rows()
        list.addItemDecoration(decoration)
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
        // Without layout no view holders exist, findViewHolderForAdapterPosition returns null and
        // the !! throws.
        list.layout(0, 0, 100, 500)
        return (0 until 3).map { position ->
            Rect().also { decoration.getItemOffsets(it, list.findViewHolderForAdapterPosition(position)!!.itemView, list, RecyclerView.State()) }
        }
    }

    /** Spacing goes between rows only; a margin goes round every row, and above the first. */
    @Test
    fun spacingBetweenRowsAndMarginsRoundThem() {
        assertEquals(listOf(Rect(0, 0, 0, 4), Rect(0, 0, 0, 4), Rect(0, 0, 0, 0)), offsets(SpacingItemDecoration(4)))
        // The top margin goes only on row 0, which keeps the rows 6 px apart instead of 12.
        assertEquals(listOf(Rect(6, 6, 6, 6), Rect(6, 0, 6, 6), Rect(6, 0, 6, 6)), offsets(MarginItemDecoration(6)))
    }

    private class Section(multiple: Boolean) : SectionItemDecoration(RuntimeEnvironment.getApplication(), multiple) {
        /**
         * Row 0 is never decorated, so its bottom offset is 0 in both runs.
         */
        override fun isDecoratedItem(viewHolder: RecyclerView.ViewHolder, parent: RecyclerView) = viewHolder.bindingAdapterPosition > 0
        override fun isLastItem(viewHolder: RecyclerView.ViewHolder, parent: RecyclerView, nextHolder: RecyclerView.ViewHolder) = nextHolder === viewHolder
    }

    /** Inside a section a divider follows each decorated row but the last; several sections close each one with a divider. */
    @Test
    fun sectionDividersStopAtTheSectionsEnd() {
        // Reads the height of the theme's list divider and recycles the TypedArray. A positive
        // height keeps "divider" and "none" apart in the expectations.
        val divider = RuntimeEnvironment.getApplication().obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).run { getDrawable(0)!!.intrinsicHeight.also { recycle() } }
        assertEquals(true, divider > 0)
        assertEquals(listOf(0, divider, 0), offsets(Section(false)).map { it.bottom })
        // With several sections the last row also gets a divider, which the single-section run
        // leaves out.
        assertEquals(listOf(0, divider, divider), offsets(Section(true)).map { it.bottom })
    }
}
