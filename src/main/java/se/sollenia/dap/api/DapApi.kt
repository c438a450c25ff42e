package se.sollenia.dap.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url
import se.sollenia.dap.api.model.AgreementsUriResponse
import se.sollenia.dap.api.model.NotificationsResponse

/** The digital agreement process endpoints; callers pass the full URL. */
interface DapApi {

    @GET
    suspend fun getNotifications(@Url url: String): Response<NotificationsResponse>

    @GET
    suspend fun getAgreementsUri(@Url url: String): Response<AgreementsUriResponse>
}
