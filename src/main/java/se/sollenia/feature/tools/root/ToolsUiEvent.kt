/*
 * Actions sent to the view model's onEvent, as ToolsClickHandler does. EventProcessed takes a Long
 * id, the same type as ToolsEvent.id.
 */
package se.sollenia.feature.tools.root

import se.sollenia.feature.tools.root.adapter.cardpartadapters.ToolItemConfig

sealed interface ToolsUiEvent {
  data class DisplayProgressBar(
    val showProgressBar: Boolean
  ) : ToolsUiEvent

  data class UserClickedToolItem(val toolItemConfig: ToolItemConfig) : ToolsUiEvent
  object RetryClicked : ToolsUiEvent
  object InfoClicked : ToolsUiEvent
  data class EventProcessed(val eventId: Long) : ToolsUiEvent
}
