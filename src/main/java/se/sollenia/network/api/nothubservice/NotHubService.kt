package se.sollenia.network.api.nothubservice

import config.AppConfig
import org.json.JSONObject
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import se.sollenia.network.api.SebNetworkException
import se.sollenia.network.api.nothubservice.NotHubApi as HubFailures
import se.sollenia.network.api.nothubservice.model.NotHubApiDevice
import se.sollenia.network.api.nothubservice.model.NotHubApiSubscriptions

/**
 * The notification hub: the user's registered devices and each device's card notification
 * subscriptions. No request of the hub stands in the code, so the paths are a guess from the
 * member names.
 */
class NotHubService(
    private val retrofit: Retrofit,
    @Suppress("unused") private val urlProvider: AppConfig,
) {
    private val api by lazy { retrofit.create(NotHubApi::class.java) }

    suspend fun getDevices(): List<NotHubApiDevice> = hubCall { api.getDevices() }

    suspend fun registerDevice(device: NotHubApiDevice) {
        hubCall { api.registerDevice(device) }
    }

    suspend fun updateSubscriptions(deviceId: String, subscriptions: NotHubApiSubscriptions) {
        hubCall { api.updateSubscriptions(deviceId, subscriptions) }
    }

    /**
     * Runs one call to the hub. A failed answer is raised as [HubFailures.NetworkException], with
     * the title and message of the hub's error body when it gives them, so the screens can show it.
     */
    private suspend fun <T> hubCall(call: suspend () -> Response<T>): T {
        val response = SebNetworkException.handleJsonException { call() }
        if (!response.isSuccessful) {
            val body = runCatching { JSONObject(response.errorBody()?.string() ?: "") }.getOrNull()
            val title = body?.optString("title")?.takeIf { it.isNotEmpty() }
            throw HubFailures.NetworkException(title?.let { HubFailures.ErrorResponse(it) }, body?.optString("message")?.takeIf { it.isNotEmpty() } ?: response.message())
        }
        @Suppress("UNCHECKED_CAST")
        return response.body() as T
    }

    interface NotHubApi {
        @GET("nothub/devices")
        suspend fun getDevices(): Response<List<NotHubApiDevice>>

        @POST("nothub/devices")
        suspend fun registerDevice(@Body device: NotHubApiDevice): Response<Unit>

        @PUT("nothub/devices/{deviceId}/subscriptions")
        suspend fun updateSubscriptions(@Path("deviceId") deviceId: String, @Body subscriptions: NotHubApiSubscriptions): Response<Unit>
    }
}
