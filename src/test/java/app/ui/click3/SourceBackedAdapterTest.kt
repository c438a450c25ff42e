/*
 * Shares one DefaultAdapterSource between two SourceBackedAdapters and checks how the source is
 * activated and how its notifications reach the adapters' RecyclerView observers. Building an
 * adapter adds it to the source's observers, and the source is activated once even though two
 * adapters are built. A notification from the source reaches each adapter as the matching
 * RecyclerView event with the same positions. Detaching an adapter from a RecyclerView takes its
 * observer off the source.
 */
package app.ui.click3

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SourceBackedAdapterTest {

    /**
     * Rows counts its own activations and reports the size of its list as the count.
     */
    private class Rows : DefaultAdapterSource() {
        val rows = ArrayList<String>()
        var activations = 0
        override fun getCount() = rows.size
        override fun activate(context: Context) {
            // Calling super.activate keeps the base source's activation behaviour.
            activations++
            super.activate(context)
        }
    }

    private class RowAdapter(context: Context, rows: Rows) : SourceBackedAdapter<Rows, RecyclerView.ViewHolder>(context, rows) {
        /**
         * The test never creates views, so creation throws.
         */
        override fun onCreateViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder = throw UnsupportedOperationException()
        override fun onBindViewHolder(position: Int, holder: RecyclerView.ViewHolder) = Unit
    }

    /** Two adapters share one source: it is activated once, and its changes reach both adapters. */
    @Test
    fun aSharedSourceIsActivatedOnceAndNotifiesEveryAdapter() {
        val rows = Rows()
        val first = RowAdapter(RuntimeEnvironment.getApplication(), rows)
        val second = RowAdapter(RuntimeEnvironment.getApplication(), rows)
        // Building the second adapter does not activate the source again.
        assertEquals(1, rows.activations)

        val events = mutableListOf<String>()
        listOf(first, second).forEach { adapter ->
            adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                // itemCount is read at notification time, so "2" shows that each adapter's count
                // follows the source's two rows.
                override fun onChanged() { events += "changed ${adapter.itemCount}" }
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { events += "inserted $positionStart+$itemCount" }
                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) { events += "moved $fromPosition>$toPosition" }
            })
        }
        rows.rows += listOf("a", "b")
        rows.notifyChanged()
        // observers exposes the registered observers. Calling them directly makes each adapter
        // forward an insertion at 2 and then a move from 0 to 1.
        rows.observers.forEach { it.onItemRangeInserted(2, 1); it.onItemRangeMoved(0, 1, 1) }
        assertEquals(
            listOf("changed 2", "changed 2", "inserted 2+1", "moved 0>1", "inserted 2+1", "moved 0>1"),
            events,
        )

        first.onDetachedFromRecyclerView(RecyclerView(RuntimeEnvironment.getApplication()))
        // After the first adapter detaches, only one observer stays registered on the source.
        assertEquals(1, rows.observers.size)
    }
}
