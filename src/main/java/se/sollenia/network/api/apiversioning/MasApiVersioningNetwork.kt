package se.sollenia.network.api.apiversioning

import retrofit2.Retrofit
import se.sollenia.network.api.SebNetworkException
import se.sollenia.network.api.apiversioning.model.MasApiVersionRequest
import se.sollenia.network.api.apiversioning.model.MasApiVersionResponse

class MasApiVersioningNetwork(private val retrofit: Retrofit) {


    /**
     * Kotlin's default lazy is synchronized, so retrofit.create runs once, on the first call, and
     * never at construction.
     */
    private val api: Lazy<MasApiVersionApi> = lazy { retrofit.create(MasApiVersionApi::class.java) }

    /**
     * The lambda yields Response<MasApiVersionResponse>, but this function returns the body type,
     * so unwrapAndHandleJsonException does the unwrapping.
     */
    suspend fun getMasApiVersions(request: MasApiVersionRequest): MasApiVersionResponse = SebNetworkException.unwrapAndHandleJsonException {
        api.value.execute(request)
    }

}
