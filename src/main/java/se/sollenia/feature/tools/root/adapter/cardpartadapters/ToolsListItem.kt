package se.sollenia.feature.tools.root.adapter.cardpartadapters

import app.ui.click3.DiffItem

/** The rows of the tools list. */
sealed class ToolsListItem {

    /** A tool's row: the same row while it opens the same tool. */
    data class ToolItemDiff(val item: ToolItem) : ToolsListItem(), DiffItem<ToolItemDiff> {
        override fun isSameItem(other: ToolItemDiff): Boolean = item.config == other.item.config
        override fun isContentSame(other: ToolItemDiff): Boolean = item == other.item
    }
}
