/*
 * Checks AccountDividerDecoration on a real RecyclerView. The list has three 40 px rows, is laid
 * out in a 400×800 box and has the decoration attached. The test then asks the decoration for each
 * laid-out row's offsets. The first two rows must get the same positive bottom offset, and the
 * last row must get none.
 */
package se.sollenia.accountinfo

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AccountDividerDecorationTest {

    /** The account info rows are divided from each other; the last row gets no divider below it. */
    @Test
    fun everyRowButTheLastHasADividerBelowIt() {
        val context = RuntimeEnvironment.getApplication()
        val decoration = AccountDividerDecoration(context)
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = 3
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(TextView(parent.context).apply { layoutParams = RecyclerView.LayoutParams(-1, 40) }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    (holder.itemView as TextView).text = "row $position"
                }
            }
            addItemDecoration(decoration)
            // Without an exact measure and layout the RecyclerView has no children, and childCount
            // would be 0.
            measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            layout(0, 0, 400, 800)
        }

        val below = (0 until list.childCount).map { i ->
            Rect().also { decoration.getItemOffsets(it, list.getChildAt(i), list, RecyclerView.State()) }.bottom
        }
        // The first row's offset is used as the expected divider size, so no pixel value is fixed
        // here; the next line only requires it to be above zero.
        val size = below.first()
        assertEquals(listOf(size, size, 0), below)
        assertEquals(true, size > 0)
    }
}
