/*
 * Binds a ToolItem.Tool row and a ToolItem.Demo row through ToolsListAdapter into Robolectric
 * views and clicks each row's tool button. The listener records what each click reports: the
 * tool's config for the Tool row and a retry for the Demo row, in row order.
 */
package se.sollenia.feature.tools.root.adapter

import android.widget.FrameLayout
import databinding.ListItemToolItemBinding
import ig.CardViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.sollenia.feature.tools.root.adapter.cardpartadapters.ToolItem
import se.sollenia.feature.tools.root.adapter.cardpartadapters.ToolItemConfig
import se.sollenia.feature.tools.root.adapter.cardpartadapters.ToolsListItem
import se.sollenia.ungdom.R

@RunWith(RobolectricTestRunner::class)
class ToolsListAdapterTest {

    /** A tool's row reports its tool; the demo row's tap reports retry instead. */
    @Test
    fun rowTapsReportTheirToolAndTheDemoRowRetries() {
        val calls = mutableListOf<Any>()
        val adapter = ToolsListAdapter(object : ToolsListAdapter.Listener {
            override fun onToolClicked(itemConfig: ToolItemConfig) { calls += itemConfig }
            override fun onRetryClicked() { calls += "retry" }
            override fun onInfoClicked() { calls += "info" }
        })
        // Each ToolItem is wrapped in ToolsListItem.ToolItemDiff, the element type items holds.
        adapter.items = listOf(
            ToolItem.Tool(ToolItemConfig.Settings, "Settings", R.drawable.ic_menu_dots),
            ToolItem.Demo(ToolItemConfig.Pep, "Demo", R.drawable.ic_menu_dots),
        ).map { ToolsListItem.ToolItemDiff(it) }
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        for (position in 0 until adapter.itemCount) {
            // createViewHolder and bindViewHolder are the public RecyclerView.Adapter entry points
            // that run the adapter's create and bind code, so no RecyclerView is needed.
            val holder = adapter.createViewHolder(parent, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            ((holder as CardViewHolder).wrappedBinding as ListItemToolItemBinding).toolButton.performClick()
        }
        assertEquals(listOf(ToolItemConfig.Settings, "retry"), calls)
    }
}
