package se.sollenia.feature.tools.root

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ToolsViewModelFactory(
  private val factory: ToolsViewModel.Factory,
  private val owner: ToolsViewModelConfig
) : ViewModelProvider.Factory {

  /**
   * modelClass is ignored: every request is built from factory with owner and unchecked-cast to T.
   */
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    @Suppress("UNCHECKED_CAST")
    return factory.create(owner) as T
  }
}
