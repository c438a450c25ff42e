/*
 * Builds one object by id: a new AttestDataRepository for 0, the application context for 1, and a
 * new StampedLabel for any other id.
 */
package app.di

import app.di2.ScopedProvider
import app.http.StampedLabel
import attest.AttestDataRepository
import se.sollenia.network.di.NetworkModule

class ContextProviders(val id: Int, val module: Any) : ScopedProvider<Any> {
    override fun get(): Any = when (id) {
        0 -> {
            // This cast only checks the module type and throws ClassCastException on a mismatch;
            // its result is not used.
            module as AppModule
            AttestDataRepository()
        }
        1 -> (module as AppModule).app.applicationContext
        else -> {
            module as NetworkModule
            StampedLabel()
        }
    }
}
