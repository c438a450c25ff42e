package se.sollenia.network.api.apiversioning

import httpapi.HttpBody
import httpapi.HttpPost
import retrofit2.Response
import se.sollenia.network.api.apiversioning.model.MasApiVersionRequest
import se.sollenia.network.api.apiversioning.model.MasApiVersionResponse

interface MasApiVersionApi {
    /**
     * Returning Response instead of the body keeps HTTP error statuses from throwing here;
     * unwrapping is left to the caller.
     */
    @HttpPost("PC_BankApiVersions.asmx/Execute")
    suspend fun execute(@HttpBody body: MasApiVersionRequest): Response<MasApiVersionResponse>
}
