/*
 * Declares a Retrofit endpoint that POSTs a MasApiVersionRequest body and returns the raw Response
 * wrapper, so callers handle status and body themselves.
 */
package se.sollenia.network.api.apiversioning

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.Response
import se.sollenia.network.api.apiversioning.model.MasApiVersionRequest
import se.sollenia.network.api.apiversioning.model.MasApiVersionResponse

interface MasApiVersionApi {
    @POST("PC_BankApiVersions.asmx/Execute")
    suspend fun execute(@Body body: MasApiVersionRequest): Response<MasApiVersionResponse>
}
