package injection

import app.ui.binding.AppDependencies

/** Where the application finds the registry of services that the MAS calls read. */
object ServiceRegistry {
    @JvmStatic
    fun inst(): AppDependencies.ServiceRegistry = AppDependencies.ServiceRegistry.get()
}
