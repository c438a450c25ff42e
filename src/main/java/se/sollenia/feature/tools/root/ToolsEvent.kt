/*
 * Events listed in ToolsUiState. Each instance draws a random id once when it is built, so each
 * object case keeps one id.
 */
package se.sollenia.feature.tools.root

import java.util.UUID

import se.sollenia.feature.tools.root.adapter.cardpartadapters.ToolItemConfig

sealed class ToolsEvent {
  val id = UUID.randomUUID().leastSignificantBits
  object ScreenOpened : ToolsEvent()
  object ScreenClosed : ToolsEvent()
  data class HandleToolClicked(val toolItemConfig: ToolItemConfig) : ToolsEvent()
}
