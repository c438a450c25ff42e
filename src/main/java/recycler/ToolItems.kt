package recycler

import app.ui.click3.DiffItem
import se.sollenia.feature.tools.root.adapter.cardpartadapters.ToolItem
import se.sollenia.feature.tools.root.adapter.cardpartadapters.ToolsListItem

/** The tools list's rows for these tools, in their order. */
fun List<ToolItem>.toListItems(): List<DiffItem<*>> = map { ToolsListItem.ToolItemDiff(it) }
