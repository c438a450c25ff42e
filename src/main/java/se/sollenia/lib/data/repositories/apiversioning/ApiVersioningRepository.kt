package se.sollenia.lib.data.repositories.apiversioning

import se.sollenia.lib.domain.model.result.Result
import se.sollenia.network.api.apiversioning.model.MasApiVersionRequest

/**
 * A repository for fetching and getting api versions
 */
interface ApiVersioningRepository {

    /**
     * Clears the cached api versions
     */
    fun clearCache()

    /**
     * Check api version for specified service forward
     *
     * @param request         request to fetch api versions from network
     *
     * @param serviceForward  service forward flow
     *
     * @param forceRefresh    whether to force a fetch from network
     */
    suspend fun checkApiVersion(request: MasApiVersionRequest,
                                serviceForward: String,
                                forceRefresh: Boolean): Result<String>

}
