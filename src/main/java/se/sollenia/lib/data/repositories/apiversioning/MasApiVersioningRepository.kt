/*
 * Resolves the API version for a service forward from an in-memory map, calling the network only
 * when the key is absent or a refresh is forced. A successful fetch replaces the whole map with
 * the response's versions. A non-cancellation failure logs, empties the map and returns an error.
 */
package se.sollenia.lib.data.repositories.apiversioning

import util.ContextUtils
import logging.Logger
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.network.api.apiversioning.MasApiVersioningNetwork
import se.sollenia.network.api.apiversioning.model.MasApiVersionRequest

/**
 * Fetch api versions via the MAS api versioning endpoint
 */
class MasApiVersioningRepository(
        private val network: MasApiVersioningNetwork
) : ApiVersioningRepository {

    var cache = linkedMapOf<String, String>()

    override fun clearCache() {
        cache = linkedMapOf()
    }

    override suspend fun checkApiVersion(request: MasApiVersionRequest, serviceForward: String, forceRefresh: Boolean): Result<String> {
        try {
            cache[serviceForward]?.let { apiVersion ->
                // Return cached value if it's not supposed to be re-fetched
                if (!forceRefresh) return Result.Success(apiVersion)
            }

            // A null anywhere in this response chain gives an empty map, so the cache is emptied
            // and the result below is an empty string.
            val apiVersions = network.getMasApiVersions(request).d?.masApiVersionResult?.apiVersions.orEmpty()
            // Fetched successfully, replace cache
            cache = apiVersions.toMutableMap() as LinkedHashMap<String, String>
            val apiVersion = cache[serviceForward]

            return Result.Success(apiVersion.orEmpty())
        } catch (e: Exception) {
            // Cancellation is rethrown before logging so it reaches the caller and does not clear
            // the cache.
            ContextUtils.rethrowIfCancellation(e)
            Logger.e(e)

            clearCache()

            return Result.Error(e, null)
        }
    }

}
