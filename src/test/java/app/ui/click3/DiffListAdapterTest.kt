/*
 * Checks two behaviours of DiffListAdapter. AccountPickerUtils.submitItems diffs a new list
 * against adapter.items and reports each changed row with the payload from getChangePayload.
 * setOnItemClickListener reports taps on rows by their adapter position. Rows are DiffItem values,
 * compared by id for identity and by full equality for content.
 */
package app.ui.click3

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
class DiffListAdapterTest {

    /**
     * The same id with other text counts as the same item with changed content, which is the case
     * that produces a change with a payload.
     */
    private data class Row(val id: Int, val text: String) : DiffItem<Row> {
        override fun isSameItem(other: Row) = id == other.id
        override fun isContentSame(other: Row) = this == other
    }

    /** A changed row is notified with the payload the list gives for the old and new row. */
    @Test
    fun changedRowsCarryTheListsPayload() {
        val adapter = object : DiffListAdapter<Row>(RuntimeEnvironment.getApplication()) {
            // The payload names the old and new text, so the assertion shows which pair the diff
            // compared.
            override fun getChangePayload(oldItem: Row, newItem: Row): Any = "${oldItem.text}->${newItem.text}"
            // This adapter never has to create views, so creation throws.
            override fun onCreateViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder = throw UnsupportedOperationException()
            override fun onBindViewHolder(position: Int, holder: RecyclerView.ViewHolder) = Unit
        }
        val payloads = mutableListOf<Any?>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Only ranged changes carrying a payload are captured; other notifications go
            // unrecorded.
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) { payloads += payload }
        })
        adapter.items = listOf(Row(1, "a"), Row(2, "b"))
        // Row 1 is unchanged and gives no event; row 2 keeps its id and changes its text from "b"
        // to "c".
        AccountPickerUtils.submitItems(adapter, listOf(Row(1, "a"), Row(2, "c")))
        assertEquals(listOf<Any?>("b->c"), payloads)
        // After the diff the adapter holds the new list.
        assertEquals(Row(2, "c"), adapter.getItem(1))
    }

    /** A tap on a bound row reaches the item listener; a row not bound to a position is ignored. */
    @Test
    fun tapsReachTheItemListenerOnlyForBoundRows() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = object : DiffListAdapter<Row>(context) {
            override fun onCreateViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply { minHeight = 10 }) {}
            override fun onBindViewHolder(position: Int, holder: RecyclerView.ViewHolder) = Unit
        }
        val tapped = mutableListOf<Int>()
        // The listener records the tapped holder's bindingAdapterPosition.
        adapter.setOnItemClickListener(RecyclerView.NO_POSITION) { tapped += it.bindingAdapterPosition }
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        list.adapter = adapter
        adapter.items = listOf(Row(1, "a"), Row(2, "b"))
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
        // Measuring and laying out the list binds both rows as child views.
        list.layout(0, 0, 500, 500)
        // The second child is the row at position 1.
        list.getChildAt(1).performClick()
        // This holder was made directly and never bound, so it has no adapter position and a tap
        // on it adds nothing.
        adapter.onCreateViewHolder(list as ViewGroup, 0).itemView.performClick()
        assertEquals(listOf(1), tapped)
    }
}
