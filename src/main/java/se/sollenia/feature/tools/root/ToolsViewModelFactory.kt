package se.sollenia.feature.tools.root

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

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

  /** The view model reads its titles from the application that the owner's creation extras carry. */
  override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = create(modelClass).also {
    (it as ToolsViewModel).application = extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!
  }
}
