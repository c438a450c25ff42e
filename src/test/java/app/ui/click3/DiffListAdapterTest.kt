package app.ui.click3

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DiffListAdapterTest {

    private data class Row(val id: Int, val text: String) : DiffItem<Row> {
        override fun isSameItem(other: Row) = id == other.id
        override fun isContentSame(other: Row) = this == other
    }

    /** A changed row is notified with the payload the list gives for the old and new row. */
    @Test
    fun changedRowsCarryTheListsPayload() {
        val adapter = object : DiffListAdapter<Row>(RuntimeEnvironment.getApplication()) {
            override fun getChangePayload(oldItem: Row, newItem: Row): Any = "${oldItem.text}->${newItem.text}"
            override fun onCreateViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder = throw UnsupportedOperationException()
            override fun onBindViewHolder(position: Int, holder: RecyclerView.ViewHolder) = Unit
        }
        val payloads = mutableListOf<Any?>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) { payloads += payload }
        })
        adapter.items = listOf(Row(1, "a"), Row(2, "b"))
        AccountPickerUtils.submitItems(adapter, listOf(Row(1, "a"), Row(2, "c")))
        assertEquals(listOf<Any?>("b->c"), payloads)
        assertEquals(Row(2, "c"), adapter.getItem(1))
    }
}
