package se.sollenia.dap.api

import app.mas.request.MasConfig
import config.AppConfig
import retrofit2.Retrofit
import se.sollenia.dap.api.model.AgreementsUriResponse
import se.sollenia.dap.api.model.NotificationsResponse
import se.sollenia.network.api.SebNetworkException

/**
 * The digital agreement process service: the count of pending agreements and the address of the
 * page that opens them, under the identified API's service URL of the configured environment.
 */
class DapService(
    private val retrofit: Retrofit,
    private val urlProvider: AppConfig,
) {
    private val api: DapApi by lazy {
        // Retrofit rejects a base URL without a trailing slash, so one is appended here.
        retrofit.newBuilder()
            .baseUrl("${urlProvider.baseUrl()}/")
            .build()
            .create(DapApi::class.java)
    }

    private val serviceUrl: String
        get() = "${MasConfig.urlConfig.identifiedApiServiceUrl}digital-agreements/"

    suspend fun getNotifications(): NotificationsResponse = SebNetworkException.unwrapAndHandleJsonException {
        api.getNotifications("${serviceUrl}notifications")
    }

    suspend fun getAgreementsUri(): AgreementsUriResponse = SebNetworkException.unwrapAndHandleJsonException {
        api.getAgreementsUri("${serviceUrl}uri")
    }
}
