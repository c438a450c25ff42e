/*
 * Declares the Retrofit GET for a signing status, with the authorisation id in the path and the
 * principal as a header.
 */
package se.sollenia.network.api.payments.signing

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.Response
import se.sollenia.network.api.payments.signing.model.SigningStatusResponse

interface SigningStatusApi {
    /**
     * With encoded = true, Retrofit inserts authorisationId without URL-encoding it, so the value
     * must already be valid in a path.
     */
    @GET("pss/ma/{authorisationId}/status")
    suspend fun getSigningStatus(
        @Path("authorisationId", encoded = true) authorisationId: String,
        @Header("principal") principal: String
    ): Response<SigningStatusResponse>
}
