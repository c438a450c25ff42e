/*
 * Exposes the supplied SAM-with-receiver resolvers as a SamResolver, and calls the storage
 * manager's `createExceptionHandler` once during construction without keeping its result.
 */
package sam

import app.locks.StorageManager

class SamResolverHolder(
    storageManager: StorageManager,
    samWithReceiverResolvers: List<@JvmSuppressWildcards SamWithReceiverResolver>
) : SamResolver {
    init {
        storageManager.createExceptionHandler()
    }

    val resolvers = samWithReceiverResolvers
}
