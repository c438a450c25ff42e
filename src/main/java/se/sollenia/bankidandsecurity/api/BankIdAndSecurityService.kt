package se.sollenia.bankidandsecurity.api

import bankid.BankIdState
import config.AppConfig
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url
import se.sollenia.network.api.SebNetworkException

/**
 * The backend of the BankID and security page: where the page is and whether the customer has
 * logged out there.
 */
class BankIdAndSecurityService(
    private val retrofit: Retrofit,
    private val config: AppConfig,
) {
    internal interface Api {
        @GET("bankid-and-security")
        @Headers("Accept: application/json")
        suspend fun getBankIdState(): Response<BankIdState>

        /** [url] is the logout status address that [BankIdState.Content] gives. */
        @GET
        @Headers("Accept: application/json")
        suspend fun getLogoutStatus(@Url url: String): Response<LogoutStatus>
    }

    /** The answer of the logout status address. */
    data class LogoutStatus(val loggedOut: Boolean)

    /** Built at the first fetch, at the environment chosen by then (the app's Retrofit may keep the one of its start). */
    private val api by lazy { retrofit.newBuilder().baseUrl(config.baseUrl().trimEnd('/') + "/").build().create(Api::class.java) }

    suspend fun getBankIdState(): BankIdState =
        SebNetworkException.unwrapAndHandleJsonException { api.getBankIdState() }

    suspend fun isLoggedOut(logoutStatusUrl: String): Boolean =
        SebNetworkException.unwrapAndHandleJsonException { api.getLogoutStatus(logoutStatusUrl) }.loggedOut
}
