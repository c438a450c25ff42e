/*
 * Declares the Retrofit calls to the aggregation API for profiles, credentials, accounts,
 * transactions and statistics. Every method takes its full target address through @Url rather than
 * a path in its annotation, so callers must build each URL. All of them are suspend functions that
 * return a Retrofit Response, so an HTTP error status comes back as a value whose code and body
 * the caller has to check, not as a thrown exception. Methods typed Response<Unit> give no parsed
 * body, and request bodies go through the converter set up on the Retrofit instance.
 */
package se.sollenia.network.api.tink

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

import retrofit2.Response

import se.sollenia.network.api.tink.model.AddSupplementalInfoBody
import se.sollenia.network.api.tink.model.CreateCredentialBody
import se.sollenia.network.api.tink.model.ModifyCredentialBody
import se.sollenia.network.api.tink.model.NetworkAggregationAgreement
import se.sollenia.network.api.tink.model.NetworkPFMUserFlag
import se.sollenia.network.api.tink.model.NetworkTinkAccount
import se.sollenia.network.api.tink.model.NetworkTinkAccounts
import se.sollenia.network.api.tink.model.NetworkTinkCategory
import se.sollenia.network.api.tink.model.NetworkTinkCredential
import se.sollenia.network.api.tink.model.NetworkTinkCredentialsResponse
import se.sollenia.network.api.tink.model.NetworkTinkDevices
import se.sollenia.network.api.tink.model.NetworkTinkInvestments
import se.sollenia.model.mas.api.tink.TinkLoansRspD
import se.sollenia.network.api.tink.model.NetworkTinkPeriod
import se.sollenia.network.api.tink.model.NetworkTinkProviders
import se.sollenia.network.api.tink.model.NetworkTinkSimilarTransactionsResponse
import se.sollenia.network.api.tink.model.NetworkTinkStatistic
import se.sollenia.network.api.tink.model.NetworkTinkTransaction
import se.sollenia.model.mas.api.tink.TinkSearchResponse
import se.sollenia.network.api.tink.model.NetworkTinkUserProfile
import se.sollenia.network.api.tink.model.StatisticsBody
import se.sollenia.network.api.tink.model.TinkCategorizeTransactionsRequest
import se.sollenia.model.mas.api.tink.TinkSearchQuery


internal interface TinkApiService {
    @GET
    suspend fun getUserProfile(@Url url: String): Response<NetworkTinkUserProfile>

    @PUT
    suspend fun updateUserProfile(
        @Url url: String,
        @Body requestBody: NetworkTinkUserProfile
    ): Response<NetworkTinkUserProfile>

    @GET
    suspend fun getProviders(@Url url: String): Response<NetworkTinkProviders>

    @GET
    suspend fun getCredentials(@Url url: String): Response<NetworkTinkCredentialsResponse>

    @GET
    suspend fun getCredential(@Url url: String): Response<NetworkTinkCredential>

    /**
     * Only the status code shows whether the change was accepted, because Response<Unit> gives no
     * body to inspect.
     */
    @PUT
    suspend fun modifyCredential(
        @Url url: String,
        @Body body: ModifyCredentialBody
    ): Response<Unit>

    @DELETE
    suspend fun deleteCredential(@Url url: String): Response<Unit>

    /**
     * Refresh and delete carry no body, so the URL alone, including any query part, names what is
     * acted on.
     */
    @POST
    suspend fun refreshCredential(@Url url: String): Response<Unit>

    @GET
    suspend fun getAccounts(@Url url: String): Response<NetworkTinkAccounts>

    @GET
    suspend fun getDevices(@Url url: String): Response<NetworkTinkDevices>

    @PUT
    suspend fun updateDevice(
        @Url url: String,
        @Body body: NetworkTinkDevices.Device
    ): Response<Unit>

    @POST
    suspend fun addSupplementalInfo(
        @Url url: String,
        @Body body: AddSupplementalInfoBody
    ): Response<Unit>

    @GET
    suspend fun getPfmUserFlag(@Url url: String): Response<NetworkPFMUserFlag>

    /**
     * The search is sent as POST so that the query object can travel in the request body.
     */
    @POST
    suspend fun searchTransactions(
        @Url url: String,
        @Body requestBody: TinkSearchQuery
    ): Response<TinkSearchResponse>

    @GET
    suspend fun getTransaction(@Url url: String): Response<NetworkTinkTransaction>

    @PUT
    suspend fun categorizeTransactions(
        @Url url: String,
        @Body requestBody: TinkCategorizeTransactionsRequest
    ): Response<List<NetworkTinkTransaction>>

    @GET
    suspend fun getInvestments(@Url url: String): Response<NetworkTinkInvestments>

    @GET
    suspend fun getLoans(@Url url: String): Response<TinkLoansRspD>

    /**
     * Periods and categories arrive as bare JSON arrays, so the list type itself is the response
     * model.
     */
    @GET
    suspend fun getPeriods(@Url url: String): Response<List<NetworkTinkPeriod>>

    /**
     * Uses POST so that the StatisticsBody filter can be sent, and the result is a bare array of
     * statistics.
     */
    @POST
    suspend fun getStatistics(
        @Url url: String,
        @Body requestBody: StatisticsBody
    ): Response<List<NetworkTinkStatistic>>

    @GET
    suspend fun getSimilarTransactions(
        @Url url: String
    ): Response<NetworkTinkSimilarTransactionsResponse>

    @GET
    suspend fun getCategories(@Url url: String): Response<List<NetworkTinkCategory>>

    @POST
    suspend fun createCredential(@Url url: String, @Body body: CreateCredentialBody): Response<NetworkTinkCredential>

    /**
     * Creating an agreement sends no body, and the new agreement is parsed from the response.
     */
    @POST
    suspend fun createAggregationAgreement(@Url url: String): Response<NetworkAggregationAgreement>

    /**
     * A general delete for whatever resource the URL names, where success shows only in the status
     * code.
     */
    @DELETE
    suspend fun deleteResource(@Url url: String): Response<Unit>
    @PUT
    suspend fun updateAccount(@Url url: String, @Body body: NetworkTinkAccount): Response<NetworkTinkAccount>

    /** Moves a credential to the provider that now serves its bank; no body is sent. */
    @POST
    suspend fun migrateCredential(@Url url: String): Response<Unit>

    // No request stands for the five below: their paths (TinkNetwork) are guesses from their names.
    @GET
    suspend fun getAuthorizationUrl(@Url url: String): Response<NetworkTinkAuthorizationUrl>

    /**
     * Each Map body is serialised by the converter as one flat object of string keys and string
     * values.
     */
    @POST
    suspend fun fetchUserToken(@Url url: String, @Body body: Map<String, String>): Response<Unit>

    @POST
    suspend fun authorizeCredential(@Url url: String, @Body body: Map<String, String>): Response<Unit>

    /**
     * This GET is typed Response<Unit>, so whatever the server returns is not parsed into a model.
     */
    @GET
    suspend fun fetchCredentialsInfo(@Url url: String): Response<Unit>

    @POST
    suspend fun submitSessionCode(@Url url: String, @Body body: Map<String, String>): Response<Unit>
}

/** The aggregator's authorization page, where the user connects a bank. */
data class NetworkTinkAuthorizationUrl(val url: String)
