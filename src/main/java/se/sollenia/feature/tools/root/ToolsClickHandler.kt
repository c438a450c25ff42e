/*
 * Turns tool-list clicks into ToolsUiEvent values sent to the fragment's view model. The adapter
 * never reaches the view model itself, and fragment.viewModel is read again on every click.
 */
package se.sollenia.feature.tools.root

import se.sollenia.feature.tools.root.adapter.ToolsListAdapter
import se.sollenia.feature.tools.root.adapter.cardpartadapters.ToolItemConfig

class ToolsClickHandler(private val fragment: ToolsFragment) : ToolsListAdapter.Listener {

  override fun onToolClicked(itemConfig: ToolItemConfig) {
    fragment.viewModel.onEvent(ToolsUiEvent.UserClickedToolItem(itemConfig))
  }

  override fun onRetryClicked() {
    fragment.viewModel.onEvent(ToolsUiEvent.RetryClicked)
  }

  override fun onInfoClicked() {
    fragment.viewModel.onEvent(ToolsUiEvent.InfoClicked)
  }
}
