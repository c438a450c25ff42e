package app.viewmodel

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * @param viewModelStoreOwner the owner of the ViewModelStore
 * @param factory used together with [extras] when given; otherwise the owner's default factory is used.
 */
@Composable
public fun <VM : ViewModel> createViewModel(
    viewModelClass: Class<VM>,
    viewModelStoreOwner: ViewModelStoreOwner,
    factory: ViewModelProvider.Factory?,
    extras: CreationExtras,
): VM {
    // An explicit factory takes precedence and is used with the given extras.
    val provider = if (factory != null) {
        ViewModelProvider(viewModelStoreOwner.viewModelStore, factory, extras)
    } else if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        // Falls back to the owner's default factory, still passing the extras.
        ViewModelProvider(
            viewModelStoreOwner.viewModelStore,
            viewModelStoreOwner.defaultViewModelProviderFactory,
            extras
        )
    } else {
        // The provider takes the owner's own store and factory; the extras are not passed.
        ViewModelProvider(viewModelStoreOwner)
    }

    // Returns the instance already held in the store for this class, or creates one.
    return provider.get(viewModelClass)
}
