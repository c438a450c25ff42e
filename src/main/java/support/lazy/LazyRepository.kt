package support.lazy

import inject.Provider

/**
 * Lazily obtains an instance of T from a [Provider] and caches it.
 */
class LazyRepository<T : LazyRepository.Releasable>(private val repository: Provider<T>) {

    private var cached: T? = null

    /**
     * Returns the cached instance of the repository, obtaining it from [repository] on the first call.
     */
    @Synchronized
    fun get(): T {
        // Checked under the object lock, so concurrent first calls share one provided instance.
        if (cached == null) {
            cached = repository.get()
        }
        return cached!!
    }

    /**
     * An object that can be released.
     */
    interface Releasable {
        fun release()
    }
}
