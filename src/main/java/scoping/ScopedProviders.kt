package scoping

import app.di2.DoubleCheck
import inject.Provider

/** A provider that builds once and then gives the same instance: DoubleCheck under the screens' name. */
object ScopedProviders {
    @JvmStatic
    fun <T> cached(provider: javax.inject.Provider<T>): Provider<T> = DoubleCheck.provider(provider)
}
