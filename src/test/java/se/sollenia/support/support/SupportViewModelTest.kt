package se.sollenia.support.support

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SupportViewModelTest {

    /** Contact rows are diffed by title: a row whose article changed is redrawn in place, a new title is inserted. */
    @Test
    fun submittedRowsAreDiffedByTitle() {
        val adapter = SupportViewModel {}
        val events = mutableListOf<String>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) { events += "changed $positionStart $itemCount" }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { events += "inserted $positionStart $itemCount" }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { events += "removed $positionStart $itemCount" }
        })
        adapter.submitList(listOf(ContactItem(1), ContactItem.ActionItem(2, "a")))
        adapter.submitList(listOf(ContactItem(1), ContactItem.ActionItem(2, "b"), ContactItem(3)))
        // The second list is diffed off the main thread and handed back through the main looper.
        val deadline = System.currentTimeMillis() + 5000
        while (adapter.itemCount != 3 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(3, adapter.itemCount)
        assertEquals(listOf("inserted 0 2", "inserted 2 1", "changed 1 1"), events)
    }
}
