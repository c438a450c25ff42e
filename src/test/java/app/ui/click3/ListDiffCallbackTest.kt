/*
 * Runs ListDiffCallback through DiffUtil with rows identified by id and compared by equality, and
 * records the updates it dispatches. From old [1a, 2b, 3c] to new [1a, 3c2, 4d], row 4 is inserted
 * at 3 after the old end, row 3 is changed at its old position 2, and row 2 is removed at 1.
 * DiffUtil dispatches from the end of the list, so the removal comes last and the earlier
 * positions still hold. The change carries no payload.
 */
package app.ui.click3

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import org.junit.Assert.assertEquals
import org.junit.Test

class ListDiffCallbackTest {

	private data class Row(val id: Int, val text: String) : DiffItem<Row> {
		override fun isSameItem(other: Row) = other.id == id
		override fun isContentSame(other: Row) = other == this
	}

	@Test
	fun diffReportsChangedRemovedAndInsertedRowsByIdentityAndContent() {
		val old = listOf(Row(1, "a"), Row(2, "b"), Row(3, "c"))
		val new = listOf(Row(1, "a"), Row(3, "c2"), Row(4, "d"))
		val events = mutableListOf<String>()
		DiffUtil.calculateDiff(ListDiffCallback(old, new)).dispatchUpdatesTo(object : ListUpdateCallback {
			override fun onInserted(position: Int, count: Int) { events += "insert $position $count" }
			override fun onRemoved(position: Int, count: Int) { events += "remove $position $count" }
			override fun onMoved(fromPosition: Int, toPosition: Int) { events += "move $fromPosition $toPosition" }
			override fun onChanged(position: Int, count: Int, payload: Any?) { events += "change $position $count $payload" }
		})
		assertEquals(listOf("insert 3 1", "change 2 1 null", "remove 1 1"), events)
	}
}
