/*
 * Declares the Retrofit endpoints for the accounts list, one account, its transactions and
 * transaction details. Each call suspends and returns the raw Response, so status and body are
 * left to the caller.
 */
package se.sollenia.network.api.accounts

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

import retrofit2.Response

import se.sollenia.network.api.accounts.model.NetworkAccountInformation
import se.sollenia.network.api.accounts.model.NetworkAccountTransactions
import se.sollenia.network.api.accounts.model.NetworkAccounts
import se.sollenia.network.api.accounts.model.NetworkTransactionDetails

interface AccountsApi {

    @GET("accounts")
    suspend fun fetchAccounts(): Response<NetworkAccounts>

    @GET("accounts/{accountId}")
    suspend fun fetchAccountInformation(
        @Path("accountId", encoded = true) accountId: String
    ): Response<NetworkAccountInformation>

    /**
     * Retrofit leaves a header out when its value is null. accountId and the query values are
     * inserted as given, without further percent-encoding, because both use encoded = true.
     */
    @GET("accounts/{accountId}/transactions")
    suspend fun fetchAccountTransactions(
        @Path("accountId", encoded = true) accountId: String,
        @Header("categorization-id") categorizationId: String?,
        @Header("principal") principal: String?,
        @QueryMap(encoded = true) queries: Map<String, String>
    ): Response<NetworkAccountTransactions>

    /**
     * The whole href stands in for the path, and with encoded = true its slashes stay path
     * separators. A leading slash would resolve against the host root rather than the base URL.
     */
    @GET("{href}")
    suspend fun getTransactionDetailsByHref(
        @Path("href", encoded = true) href: String,
        @Header("principal") principal: String,
        @QueryMap(encoded = true) queries: Map<String, String>
    ): Response<NetworkTransactionDetails>

    @POST("{href}")
    suspend fun postTransactionDetails(
        @Path("href", encoded = true) href: String,
        @Body transaction: NetworkAccountTransactions.Booked,
        @Header("principal") principal: String,
        @QueryMap(encoded = true) queries: Map<String, String>
    ): Response<NetworkTransactionDetails>
}
