package support.lazy

import inject.Provider

/**
 * Lazily obtains an instance of T from a [Provider] and caches it.
 */
class LazyRepository<T : LazyRepository.Releasable>(private val repository: Provider<T>) {

    private var cached: T? = null

    /** The provided repository, which the application releases at logout and clears for the next session. */
    var listener: T? get() = cached; set(value) { cached = value }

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

        /** [release], under the name the application calls at logout. */
        fun onRelease() = release()
    }
}
