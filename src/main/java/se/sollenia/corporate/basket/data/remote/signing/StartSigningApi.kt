/*
 * Retrofit declaration for starting a signing basket: it posts the order-id body and returns the
 * raw HTTP response with its parsed body.
 */
package se.sollenia.corporate.basket.data.remote.signing

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import se.sollenia.corporate.basket.data.model.NetworkStartSigning
import se.sollenia.corporate.basket.data.model.StartSigningBody

interface StartSigningApi {
    @POST("v1/payments/signing-baskets")
    suspend fun startSigning(@Body requestBody: StartSigningBody): Response<NetworkStartSigning>
}
