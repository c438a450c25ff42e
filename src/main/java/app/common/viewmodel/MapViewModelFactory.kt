package app.common.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * Makes view models from a map of view model class to its maker: a provider or a function. A class
 * not in the map is made by the maker of a mapped class that extends it.
 */
class MapViewModelFactory(private val creators: Map<Class<*>, Any>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val creator = creators[modelClass]
            ?: creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
            ?: throw IllegalArgumentException("No view model of class ${modelClass.name}")
        val model = when (creator) {
            is Provider<*> -> creator.get()
            is Function0<*> -> creator()
            else -> throw IllegalArgumentException("Cannot make ${modelClass.name} from $creator")
        }
        return modelClass.cast(model)!!
    }
}
