package app.di

import app.di2.ScopedProvider
import app.http.StampedLabel
import app.util.AppDefaults
import se.sollenia.network.di.NetworkModule

/**
 * Unlike the other providers, the id comes first in this constructor.
 */
class ContextProviders(val id: Int, val module: Any) : ScopedProvider {
    override fun get(): Any = when (id) {
        0 -> {
            module as AppModule
            AppDefaults.INSTANCE
        }
        // Returns the application context, which lives as long as the process.
        1 -> (module as AppModule).app.applicationContext
        else -> {
            module as NetworkModule
            StampedLabel()
        }
    }
}
