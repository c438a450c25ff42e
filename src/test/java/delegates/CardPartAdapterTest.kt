/*
 * Checks CardPartAdapter in three ways: how runs of items group into cards, which change
 * notifications follow each new list of items, and how each item is routed to a delegate by its
 * class. None of the checks inflates a view.
 */
package delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import se.sollenia.savings.details.mvp.DetailsItem
import se.sollenia.savings.details.mvp.HoldingTitleItem
import se.sollenia.savings.details.mvp.InsuranceDetailsItem
import se.sollenia.savings.details.mvp.OngoingOrdersItem
import java.math.BigDecimal

class CardPartAdapterTest {

    /**
     * Only id, group and title vary; the defaults let a test change an item's content while
     * keeping its id.
     */
    private fun title(id: Int, group: String, title: Int = 1) = HoldingTitleItem(id, group, title, BigDecimal.ONE, false)

    /** Neighbours with the same key share a card; items without a key each stand alone. */
    @Test
    fun neighboursWithTheSameKeyFormOneCard() {
        val items = listOf(
            title(1, "funds"), title(2, "funds"), title(3, "stocks"),
            OngoingOrdersItem(4, "a"), OngoingOrdersItem(5, "b"),
            InsuranceDetailsItem(6), InsuranceDetailsItem(7),
        )
        // Positions 0 and 1 share "funds", and position 2 stands alone under "stocks". Positions 3
        // and 4 share one card although their strings differ, and positions 5 and 6 are each a
        // card of their own.
        assertEquals(listOf(true, false, true, true, false, true, true), items.indices.map { CardPartAdapter.startsCard(items, it) })
        assertEquals(listOf(false, true, true, false, true, true, true), items.indices.map { CardPartAdapter.endsCard(items, it) })
    }

    /**
     * Records each notification as text, so that order and ranges can be compared as one list.
     */
    private class Recorder : RecyclerView.AdapterDataObserver() {
        val events = mutableListOf<String>()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) { events += "changed $positionStart $itemCount" }
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { events += "inserted $positionStart $itemCount" }
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { events += "removed $positionStart $itemCount" }
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) { events += "moved $fromPosition $toPosition" }
    }

    /** New items are diffed against the shown ones by id (same row) and by equality (same content). */
    @Test
    fun settingItemsNotifiesOnlyWhatChanged() {
        val adapter = CardPartAdapter<DetailsItem>()
        val recorder = Recorder().also(adapter::registerAdapterDataObserver)
        adapter.items = listOf(title(1, "funds"), title(2, "funds"))
        // Id 3 is new, giving "inserted 2 1"; id 2 keeps its id but gets a new title, giving
        // "changed 1 1".
        adapter.items = listOf(title(1, "funds"), title(2, "funds", title = 9), title(3, "funds"))
        // Dropping id 1 at position 0 gives "removed 0 1", and the unchanged items send nothing.
        adapter.items = listOf(title(2, "funds", title = 9), title(3, "funds"))
        assertEquals(listOf("inserted 0 2", "inserted 2 1", "changed 1 1", "removed 0 1"), recorder.events)
    }

    private class TitleDelegate : ItemDelegate<ViewBinding, HoldingTitleItem>() {
        override fun itemClass() = HoldingTitleItem::class.java
        /**
         * Never called here, because only view types are asked for.
         */
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding = throw UnsupportedOperationException()
        override fun bind(binding: ViewBinding, item: HoldingTitleItem) = Unit
    }

    private class OrdersDelegate : ItemDelegate<ViewBinding, OngoingOrdersItem>() {
        override fun itemClass() = OngoingOrdersItem::class.java
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding = throw UnsupportedOperationException()
        override fun bind(binding: ViewBinding, item: OngoingOrdersItem) = Unit
    }

    /** Each item goes to the delegate that takes its class; an item no delegate takes is an error. */
    @Test
    fun eachItemGoesToTheDelegateOfItsClass() {
        val adapter = CardPartAdapter<DetailsItem>(OrdersDelegate(), TitleDelegate())
        adapter.items = listOf(title(1, "funds"), OngoingOrdersItem(2, "url"), InsuranceDetailsItem(3))
        assertEquals(1, adapter.getItemViewType(0))
        // The view type is the delegate's index in the constructor, so OrdersDelegate is 0 and
        // TitleDelegate is 1.
        assertEquals(0, adapter.getItemViewType(1))
        val error = runCatching { adapter.getItemViewType(2) }.exceptionOrNull()
        // The exact class is compared, so a subclass of IllegalStateException would fail the
        // check.
        assertEquals(IllegalStateException::class.java, error?.javaClass)
    }
}
