package se.sollenia.network.api.nothubservice

import config.AppConfig
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url
import se.sollenia.network.api.nothubservice.model.NotHubApiDevice
import se.sollenia.network.api.nothubservice.model.NotHubApiSubscriptions

/** The notification hub's requests; the paths below the base URL are a guess from the member names. */
interface NotHubApi {
    @GET
    suspend fun getDevices(@Url url: String): List<NotHubApiDevice>

    @POST
    suspend fun registerDevice(@Url url: String, @Body device: NotHubApiDevice)

    @PUT
    suspend fun updateSubscriptions(@Url url: String, @Body subscriptions: NotHubApiSubscriptions)
}

/** The notification hub: the devices registered for push notifications and their subscriptions. */
class NotHubService(private val retrofit: Retrofit, private val urlProvider: AppConfig) {
    private val api by lazy { retrofit.create(NotHubApi::class.java) }

    private val devicesUrl get() = urlProvider.baseUrl() + "nothub/devices"

    suspend fun getDevices(): List<NotHubApiDevice> = api.getDevices(devicesUrl)

    suspend fun registerDevice(device: NotHubApiDevice) = api.registerDevice(devicesUrl, device)

    suspend fun updateSubscriptions(deviceId: String, subscriptions: NotHubApiSubscriptions) =
        api.updateSubscriptions("$devicesUrl/$deviceId/subscriptions", subscriptions)
}
