package se.sollenia.network.api.tink

import gd.a_2
import gd.f
import gd.o_2
import gd.p_2
import gd.y_2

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
import se.sollenia.network.api.tink.model.NetworkTinkLoans
import se.sollenia.network.api.tink.model.NetworkTinkPeriod
import se.sollenia.network.api.tink.model.NetworkTinkProviders
import se.sollenia.network.api.tink.model.NetworkTinkSimilarTransactionsResponse
import se.sollenia.network.api.tink.model.NetworkTinkStatistic
import se.sollenia.network.api.tink.model.NetworkTinkTransaction
import se.sollenia.network.api.tink.model.NetworkTinkTransactions
import se.sollenia.network.api.tink.model.NetworkTinkUserProfile
import se.sollenia.network.api.tink.model.StatisticsBody
import se.sollenia.network.api.tink.model.TinkCategorizeTransactionsRequest
import se.sollenia.network.api.tink.model.TinkTransactionsSearchQuery

import app.ui.result.e_2

/**
 * Every call takes a url built by the caller and fixes no path here, so any ids and query values
 * must already be in that string. Results are wrapped in retrofit2 Response, so an error status
 * does not throw. Callers must check isSuccessful, and the body may be null.
 */
internal interface TinkApiService {
    @f
    suspend fun getUserProfile(@y_2 url: String): Response<NetworkTinkUserProfile>

    @p_2
    suspend fun updateUserProfile(
        @y_2 url: String,
        @a_2 requestBody: NetworkTinkUserProfile
    ): Response<NetworkTinkUserProfile>

    @f
    suspend fun getProviders(@y_2 url: String): Response<NetworkTinkProviders>

    @f
    suspend fun getCredentials(@y_2 url: String): Response<NetworkTinkCredentialsResponse>

    @f
    suspend fun getCredential(@y_2 url: String): Response<NetworkTinkCredential>

    @p_2
    suspend fun modifyCredential(
        @y_2 url: String,
        @a_2 body: ModifyCredentialBody
    ): Response<e_2>

    @gd.b_2
    suspend fun deleteCredential(@y_2 url: String): Response<e_2>

    /**
     * This call sends no body. The accounts and transactions flags of
     * TinkDataSource.triggerRefresh have no parameter here, so they can only reach the server
     * through the url.
     */
    @o_2
    suspend fun refreshCredential(@y_2 url: String): Response<e_2>

    @f
    suspend fun getAccounts(@y_2 url: String): Response<NetworkTinkAccounts>

    @f
    suspend fun getDevices(@y_2 url: String): Response<NetworkTinkDevices>

    @p_2
    suspend fun updateDevice(
        @y_2 url: String,
        @a_2 body: NetworkTinkDevices.Device
    ): Response<e_2>

    @o_2
    suspend fun addSupplementalInfo(
        @y_2 url: String,
        @a_2 body: AddSupplementalInfoBody
    ): Response<e_2>

    @f
    suspend fun getPfmUserFlag(@y_2 url: String): Response<NetworkPFMUserFlag>

    @o_2
    suspend fun searchTransactions(
        @y_2 url: String,
        @a_2 requestBody: TinkTransactionsSearchQuery
    ): Response<NetworkTinkTransactions>

    @f
    suspend fun getTransaction(@y_2 url: String): Response<NetworkTinkTransaction>

    @p_2
    suspend fun categorizeTransactions(
        @y_2 url: String,
        @a_2 requestBody: TinkCategorizeTransactionsRequest
    ): Response<List<NetworkTinkTransaction>>

    @f
    suspend fun getInvestments(@y_2 url: String): Response<NetworkTinkInvestments>

    @f
    suspend fun getLoans(@y_2 url: String): Response<NetworkTinkLoans>

    @f
    suspend fun getPeriods(@y_2 url: String): Response<List<NetworkTinkPeriod>>

    @o_2
    suspend fun getStatistics(
        @y_2 url: String,
        @a_2 requestBody: StatisticsBody
    ): Response<List<NetworkTinkStatistic>>

    /**
     * The transactionId, categoryId and includeUnclear of TinkDataSource have no parameter here,
     * so they must be encoded into the url.
     */
    @f
    suspend fun getSimilarTransactions(
        @y_2 url: String
    ): Response<NetworkTinkSimilarTransactionsResponse>

    @f
    suspend fun getCategories(@y_2 url: String): Response<List<NetworkTinkCategory>>

    @o_2
    suspend fun createCredential(@y_2 url: String, @a_2 body: CreateCredentialBody): Response<NetworkTinkCredential>

    /**
     * No body is sent, so the url alone has to carry everything the agreement needs.
     */
    @o_2
    suspend fun createAggregationAgreement(@y_2 url: String): Response<NetworkAggregationAgreement>

    /**
     * This has the same shape as deleteCredential but is not tied to credentials. The url alone
     * decides the target.
     */
    @gd.b_2
    suspend fun deleteResource(@y_2 url: String): Response<e_2>
    @p_2
    suspend fun updateAccount(@y_2 url: String, @a_2 body: NetworkTinkAccount): Response<NetworkTinkAccount>
}
