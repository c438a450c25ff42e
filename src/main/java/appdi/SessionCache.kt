package appdi

import java.util.WeakHashMap

/**
 * One cache of a login session's data, by key; the application empties it at logout. Each session
 * graph holds its own caches, one under each name. [dropped], where given, empties the data that the
 * cache stands for where it is kept (a repository's state) with it.
 */
class SessionCache(private val dropped: Runnable? = null) : HashMap<String, Any?>() {
    override fun clear() {
        super.clear()
        dropped?.run()
    }

    companion object {
        private val caches = WeakHashMap<Any, HashMap<String, SessionCache>>()

        /** The owner's cache of the given name, made on first use. */
        @JvmStatic
        fun of(owner: Any, name: String): SessionCache = synchronized(caches) {
            caches.getOrPut(owner) { HashMap() }.getOrPut(name) { SessionCache() }
        }

        /** Empties every session graph's caches; logout calls it. */
        @JvmStatic
        fun clearAll() = synchronized(caches) { caches.values.forEach { byName -> byName.values.forEach { it.clear() } } }
    }
}
