package cache

import app.cache.CacheDatabase
import app.cache.ContextHolder

/** Deletes the app's encrypted (SQLCipher) caches on this device, as the settings' clear-history confirmation asks. */
class ClearEncryptedCacheUseCase(private val contextHolder: ContextHolder) {
    operator fun invoke() = CacheDatabase.deleteCaches(contextHolder.context)
}
