package se.sollenia.network.api.advisorytool

import config.AppConfig
import retrofit2.Retrofit
import retrofit2.http.GET

// The path is a guess from the member's name.
/** The customer's economic advice from the advisory tool. */
interface AdvisoryToolService {
    @GET("advisory-tool/advices")
    suspend fun getAdvices(): retrofit2.Response<AdvicesResponse>

    companion object {
        /** The service over the app's Retrofit, as the app's graph builds it with its URLs. */
        operator fun invoke(retrofit: Retrofit, @Suppress("UNUSED_PARAMETER") urlProvider: AppConfig): AdvisoryToolService =
            retrofit.create(AdvisoryToolService::class.java)
    }
}

/** Whether the customer is onboarded to the advisory tool, the types of advice they have, and the tool's path. */
data class AdvicesResponse(val id: String, val onboarded: Boolean, val advices: List<String>?, val path: String)
