package providers

import app.di2.DoubleCheck

/** A provider that makes its value once and gives it again on each get(): the graph's DoubleCheck. */
object ProviderCache {
    fun provider(delegate: javax.inject.Provider<Any?>): javax.inject.Provider<Any?> = DoubleCheck.provider(delegate)
}
