/*
 * Declares the operations the app needs from the aggregation API in terms of ids, flags and models
 * instead of URLs. Each method is a suspend call that returns a plain body or Unit, not a Retrofit
 * Response, so how status codes and failures reach the caller is left to the implementation.
 * Several names match TinkApiService calls, but those take a ready URL where these take ids and
 * flags.
 */
package se.sollenia.network.api.tink

import se.sollenia.network.api.tink.model.CreateCredentialBody
import se.sollenia.network.api.tink.model.ModifyCredentialBody
import se.sollenia.network.api.tink.model.NetworkAggregationAgreement
import se.sollenia.network.api.tink.model.NetworkPFMUserFlag
import se.sollenia.network.api.tink.model.NetworkTinkAccount
import se.sollenia.network.api.tink.model.NetworkTinkCategory
import se.sollenia.network.api.tink.model.NetworkTinkCredential
import se.sollenia.network.api.tink.model.NetworkTinkDevices
import se.sollenia.network.api.tink.model.NetworkTinkPeriod
import se.sollenia.model.mas.api.tink.TinkLoansRspD
import se.sollenia.network.api.tink.model.NetworkTinkPortfolio
import se.sollenia.network.api.tink.model.NetworkTinkProvider
import se.sollenia.network.api.tink.model.NetworkTinkSimilarTransactionsResponse
import se.sollenia.network.api.tink.model.NetworkTinkStatistic
import se.sollenia.network.api.tink.model.NetworkTinkTransaction
import se.sollenia.network.api.tink.model.NetworkTinkUserProfile
import se.sollenia.network.api.tink.model.StatisticsBody
import se.sollenia.network.api.tink.model.TinkCategorizeTransactionsRequest
import se.sollenia.model.mas.api.tink.TinkSearchQuery


// Provides direct access to the underlying Tink API.
internal interface TinkDataSource {
    suspend fun getUserProfile(): NetworkTinkUserProfile
    suspend fun getProviders(): List<NetworkTinkProvider>
    suspend fun updateUserProfile(profile: NetworkTinkUserProfile): NetworkTinkUserProfile
    /**
     * Returns Unit, while the matching service call yields a list of transactions.
     */
    suspend fun categorizeTransactions(request: TinkCategorizeTransactionsRequest): Unit
    suspend fun getCredentials(): List<NetworkTinkCredential>
    suspend fun getCredential(credentialId: String): NetworkTinkCredential
    suspend fun modifyCredential(body: ModifyCredentialBody): Unit
    suspend fun deleteCredential(credentialId: String): Unit
    /**
     * Takes two Boolean flags, while the service's refreshCredential has only a URL and no body.
     */
    suspend fun triggerRefresh(credentialId: String, accounts: Boolean, transactions: Boolean): Unit
    suspend fun getAccounts(): List<NetworkTinkAccount>
    suspend fun getDevices(): NetworkTinkDevices
    suspend fun updateDevice(device: NetworkTinkDevices.Device): Unit
    /** Sends the fields the bank asks for during a connection, as one JSON object. */
    suspend fun addSupplementalInfo(credentialId: String, fields: Map<String, String>): Unit
    /**
     * No call on TinkApiService takes headers, so this is the only method here that passes custom
     * header values.
     */
    suspend fun sendWithHeaders(url: String, headers: Map<String, String>): Unit
    suspend fun getPfmUserFlag(): NetworkPFMUserFlag
    /**
     * This returns Any?, so callers must check the runtime type before use and handle null.
     */
    suspend fun searchTransactions(query: TinkSearchQuery): Any?
    /** The budget periods that hold the given day ("yyyy-MM-dd"). */
    suspend fun fetchByUrl(url: String): List<NetworkTinkPeriod>
    suspend fun getTransaction(transactionId: String): NetworkTinkTransaction
    /**
     * The service call of the same name takes only a URL, so the two ids and the flag are not sent
     * as a request body.
     */
    suspend fun getSimilarTransactions(transactionId: String, categoryId: String, includeUnclear: Boolean): NetworkTinkSimilarTransactionsResponse
    suspend fun getPortfolios(): List<NetworkTinkPortfolio>
    suspend fun getLoans(): TinkLoansRspD
    suspend fun getStatistics(body: StatisticsBody): List<NetworkTinkStatistic>
    suspend fun getAggregationAgreement(): NetworkAggregationAgreement
    suspend fun getCategories(): List<NetworkTinkCategory>
    suspend fun createCredential(body: CreateCredentialBody): NetworkTinkCredential
    suspend fun deleteResource(resourceId: String): Unit
    /**
     * Sends the whole account and returns an account model, the same shape the service's
     * updateAccount uses for its body and reply.
     */
    suspend fun updateAccount(account: NetworkTinkAccount): NetworkTinkAccount
    suspend fun migrateCredential(credentialId: String): Unit
    /**
     * Returns a plain String, while the service's getAuthorizationUrl gives the value wrapped in
     * NetworkTinkAuthorizationUrl.
     */
    suspend fun getAuthorizationUrl(): String
    suspend fun fetchUserToken(redirectUri: String): Unit
    suspend fun authorizeCredential(credentialId: String, code: String): Unit
    suspend fun fetchCredentialsInfo(): Unit
    /**
     * Takes one code and returns nothing, while the service call of the same name sends a map
     * body.
     */
    suspend fun submitSessionCode(code: String): Unit
}
