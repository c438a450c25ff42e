package se.sollenia.feature.tools.root.adapter

import app.ui.click3.DiffItem
import delegates.CardPartAdapter
import se.sollenia.feature.tools.root.adapter.cardpartadapters.ToolItem
import se.sollenia.feature.tools.root.adapter.cardpartadapters.ToolItemConfig
import se.sollenia.feature.tools.root.adapter.cardpartadapters.ToolItemDelegate

/**
 * The tools list: one row a tool. A row's click reports its tool; the demo row's click and its
 * two-finger hold report as retry and info.
 */
class ToolsListAdapter(listener: Listener) : CardPartAdapter<DiffItem<*>>(ToolItemDelegate(Clicks(listener))) {

    interface Listener {
        fun onToolClicked(itemConfig: ToolItemConfig)
        fun onRetryClicked()
        fun onInfoClicked()
    }

    /** What a row reports to the adapter. */
    interface ToolsClickHandler {
        fun onClick(item: ToolItem) = onToolClick(item.type)
        fun onToolClick(type: ToolItemConfig)
        fun onDemoClick()
        fun onDemoHold()
    }

    private class Clicks(private val listener: Listener) : ToolsClickHandler {
        override fun onToolClick(type: ToolItemConfig) = listener.onToolClicked(type)
        override fun onDemoClick() = listener.onRetryClicked()
        override fun onDemoHold() = listener.onInfoClicked()
    }
}
