/*
 * Screen state: the tool rows, a loading flag and a list of ToolsEvent values.
 */
package se.sollenia.feature.tools.root

import se.sollenia.feature.tools.root.adapter.cardpartadapters.ToolItem

data class ToolsUiState(
  val toolsItems: List<ToolItem>,
  val isToolsLoading: Boolean,
  val events: List<ToolsEvent>
)
