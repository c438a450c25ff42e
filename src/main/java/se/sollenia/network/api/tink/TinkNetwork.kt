/*
 * Implements TinkDataSource by building a full url for each call under the aggregation root,
 * handing it with any body to TinkApiService, and passing the Response through a
 * SebNetworkException helper. Reads use unwrapAndHandleJsonException and return the body or one
 * list field of it; writes and actions use unwrapErrorsAndHandleJsonException. sendWithHeaders
 * alone skips the api interface and runs a raw call on Retrofit's call factory. The only state is
 * the lazily created api.
 */
package se.sollenia.network.api.tink

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject
import retrofit2.Retrofit
import se.sollenia.model.mas.api.tink.TinkLoansRspD
import se.sollenia.model.mas.api.tink.TinkSearchQuery
import se.sollenia.network.api.SebNetworkException
import se.sollenia.network.api.tink.model.AddSupplementalInfoBody
import se.sollenia.network.api.tink.model.CreateCredentialBody
import se.sollenia.network.api.tink.model.ModifyCredentialBody
import se.sollenia.network.api.tink.model.NetworkAggregationAgreement
import se.sollenia.network.api.tink.model.NetworkPFMUserFlag
import se.sollenia.network.api.tink.model.NetworkTinkAccount
import se.sollenia.network.api.tink.model.NetworkTinkCategory
import se.sollenia.network.api.tink.model.NetworkTinkCredential
import se.sollenia.network.api.tink.model.NetworkTinkDevices
import se.sollenia.network.api.tink.model.NetworkTinkPeriod
import se.sollenia.network.api.tink.model.NetworkTinkPortfolio
import se.sollenia.network.api.tink.model.NetworkTinkProvider
import se.sollenia.network.api.tink.model.NetworkTinkSimilarTransactionsResponse
import se.sollenia.network.api.tink.model.NetworkTinkStatistic
import se.sollenia.network.api.tink.model.NetworkTinkTransaction
import se.sollenia.network.api.tink.model.NetworkTinkUserProfile
import se.sollenia.network.api.tink.model.StatisticsBody
import se.sollenia.network.api.tink.model.TinkCategorizeTransactionsRequest

/**
 * The aggregation service over TinkApiService: builds each call's url under the service's root
 * ("tink/" under the chosen environment's base url, read at each call as MasConfig's other services are) and unwraps the answer; an error status throws
 * SebNetworkException.
 */
internal class TinkNetwork(private val retrofit: Retrofit) : TinkDataSource {

    /**
     * Created on the first call and reused afterwards, so retrofit.create is not repeated for each
     * request.
     */
    private val api: TinkApiService by lazy { retrofit.create(TinkApiService::class.java) }

    /**
     * Builds an absolute url, so the api methods do not depend on Retrofit's own base url; with
     * base url B, the path "accounts" becomes B/tink/accounts.
     */
    private fun url(path: String) = "${app.mas.request.MasConfig.urlConfig.baseUrl}/tink/$path"

    override suspend fun getUserProfile(): NetworkTinkUserProfile =
        SebNetworkException.unwrapAndHandleJsonException { api.getUserProfile(url("user/profile")) }

    /**
     * The answer is unwrapped first and only its providers list is returned; getCredentials,
     * getAccounts and getPortfolios work the same way.
     */
    override suspend fun getProviders(): List<NetworkTinkProvider> =
        SebNetworkException.unwrapAndHandleJsonException { api.getProviders(url("providers")) }.providers

    /**
     * Returns the unwrapped body of the update's answer, not the profile that was passed in.
     */
    override suspend fun updateUserProfile(profile: NetworkTinkUserProfile): NetworkTinkUserProfile =
        SebNetworkException.unwrapAndHandleJsonException { api.updateUserProfile(url("user/profile"), profile) }

    override suspend fun categorizeTransactions(request: TinkCategorizeTransactionsRequest) =
        SebNetworkException.unwrapErrorsAndHandleJsonException { api.categorizeTransactions(url("transactions/categorize"), request) }

    override suspend fun getCredentials(): List<NetworkTinkCredential> =
        SebNetworkException.unwrapAndHandleJsonException { api.getCredentials(url("credentials")) }.credentials

    override suspend fun getCredential(credentialId: String): NetworkTinkCredential =
        SebNetworkException.unwrapAndHandleJsonException { api.getCredential(url("credentials/$credentialId")) }

    /**
     * The credential's id is taken from the body itself, so the url and the body always name the
     * same credential.
     */
    override suspend fun modifyCredential(body: ModifyCredentialBody) =
        SebNetworkException.unwrapErrorsAndHandleJsonException { api.modifyCredential(url("credentials/${body.id}"), body) }

    override suspend fun deleteCredential(credentialId: String) =
        SebNetworkException.unwrapErrorsAndHandleJsonException { api.deleteCredential(url("credentials/$credentialId")) }

    override suspend fun triggerRefresh(credentialId: String, accounts: Boolean, transactions: Boolean) =
        SebNetworkException.unwrapErrorsAndHandleJsonException {
            // The flags are written into the query as they are; e.g. ("c1", true, false) asks for
            // B/tink/credentials/c1/refresh?accounts=true&transactions=false.
            api.refreshCredential(url("credentials/$credentialId/refresh?accounts=$accounts&transactions=$transactions"))
        }

    override suspend fun getAccounts(): List<NetworkTinkAccount> =
        SebNetworkException.unwrapAndHandleJsonException { api.getAccounts(url("accounts")) }.accounts

    override suspend fun addSupplementalInfo(credentialId: String, fields: Map<String, String>) =
        SebNetworkException.unwrapErrorsAndHandleJsonException {
            // The map is serialised to a JSON string inside the body; e.g. {otp=123} becomes the
            // string {"otp":"123"}.
            api.addSupplementalInfo(url("credentials/$credentialId/supplemental-information"), AddSupplementalInfoBody(JSONObject(fields).toString()))
        }

    override suspend fun getDevices(): NetworkTinkDevices =
        SebNetworkException.unwrapAndHandleJsonException { api.getDevices(url("user/devices")) }

    override suspend fun updateDevice(device: NetworkTinkDevices.Device) =
        SebNetworkException.unwrapErrorsAndHandleJsonException { api.updateDevice(url("user/devices/${device.deviceId}"), device) }

    /** Sends a GET to url with the given headers on the service's HTTP client; an error status throws. */
    override suspend fun sendWithHeaders(url: String, headers: Map<String, String>) {
        // A relative url is resolved against Retrofit's base url and an absolute one is kept as it
        // is; if resolve returns null, !! throws before any request is made. header() replaces any
        // earlier value of the same name.
        val request = Request.Builder().url(retrofit.baseUrl().resolve(url)!!).apply { headers.forEach { (name, value) -> header(name, value) } }.build()
        // execute() blocks, so the call runs on the IO dispatcher.
        withContext(Dispatchers.IO) {
            // use closes the response on every path; the body is never read, and a non-2xx status
            // becomes SebNetworkException with the HTTP message and code.
            retrofit.callFactory().newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw SebNetworkException(response.message, response.code, null)
            }
        }
    }

    override suspend fun getPfmUserFlag(): NetworkPFMUserFlag =
        SebNetworkException.unwrapAndHandleJsonException { api.getPfmUserFlag(url("user/pfm")) }

    override suspend fun searchTransactions(query: TinkSearchQuery): Any? =
        SebNetworkException.unwrapAndHandleJsonException { api.searchTransactions(url("search"), query) }

    /** The budget periods that hold the given day ("yyyy-MM-dd"), the one TinkStatisticsRepository asks for. */
    override suspend fun fetchByUrl(day: String): List<NetworkTinkPeriod> =
        SebNetworkException.unwrapAndHandleJsonException { api.getPeriods(url("calendar/periods/$day")) }

    override suspend fun getTransaction(transactionId: String): NetworkTinkTransaction =
        SebNetworkException.unwrapAndHandleJsonException { api.getTransaction(url("transactions/$transactionId")) }

    override suspend fun getSimilarTransactions(transactionId: String, categoryId: String, includeUnclear: Boolean): NetworkTinkSimilarTransactionsResponse =
        SebNetworkException.unwrapAndHandleJsonException {
            // e.g. ("t1", "c2", false) asks for
            // B/tink/transactions/t1/similar?categoryId=c2&includeUnclear=false.
            api.getSimilarTransactions(url("transactions/$transactionId/similar?categoryId=$categoryId&includeUnclear=$includeUnclear"))
        }

    override suspend fun getPortfolios(): List<NetworkTinkPortfolio> =
        SebNetworkException.unwrapAndHandleJsonException { api.getInvestments(url("investments")) }.portfolios

    override suspend fun getLoans(): TinkLoansRspD =
        SebNetworkException.unwrapAndHandleJsonException { api.getLoans(url("loans")) }

    /**
     * The query's terms go in the body, not in the url.
     */
    override suspend fun getStatistics(body: StatisticsBody): List<NetworkTinkStatistic> =
        SebNetworkException.unwrapAndHandleJsonException { api.getStatistics(url("statistics/query"), body) }

    /**
     * Goes through the api's createAggregationAgreement and returns its unwrapped answer.
     */
    override suspend fun getAggregationAgreement(): NetworkAggregationAgreement =
        SebNetworkException.unwrapAndHandleJsonException { api.createAggregationAgreement(url("agreement")) }

    override suspend fun getCategories(): List<NetworkTinkCategory> =
        SebNetworkException.unwrapAndHandleJsonException { api.getCategories(url("categories")) }

    /**
     * Unlike the other credential writes, this one returns the created credential from the
     * unwrapped answer.
     */
    override suspend fun createCredential(body: CreateCredentialBody): NetworkTinkCredential =
        SebNetworkException.unwrapAndHandleJsonException { api.createCredential(url("credentials"), body) }

    /**
     * resourceId is used as a path under the root as it stands; e.g. "credentials/c1" targets
     * B/tink/credentials/c1.
     */
    override suspend fun deleteResource(resourceId: String) =
        SebNetworkException.unwrapErrorsAndHandleJsonException { api.deleteResource(url(resourceId)) }

    override suspend fun updateAccount(account: NetworkTinkAccount): NetworkTinkAccount =
        SebNetworkException.unwrapAndHandleJsonException { api.updateAccount(url("accounts/${account.id}"), account) }

    /** The path is a guess from the member's name: no migration request stands in the tree. */
    override suspend fun migrateCredential(credentialId: String) =
        SebNetworkException.unwrapErrorsAndHandleJsonException { api.migrateCredential(url("credentials/$credentialId/migrate")) }

    // The paths of the five below are guesses from the members' names: no such request stands in the tree.
    override suspend fun getAuthorizationUrl(): String =
        SebNetworkException.unwrapAndHandleJsonException { api.getAuthorizationUrl(url("authorization/url")) }.url

    /**
     * The redirect uri is sent in a one-entry map body under the key redirectUri, not in the url.
     */
    override suspend fun fetchUserToken(redirectUri: String) =
        SebNetworkException.unwrapErrorsAndHandleJsonException { api.fetchUserToken(url("user/token"), mapOf("redirectUri" to redirectUri)) }

    /**
     * The credential id goes in the path and the code goes in a one-entry body under the key code.
     */
    override suspend fun authorizeCredential(credentialId: String, code: String) =
        SebNetworkException.unwrapErrorsAndHandleJsonException { api.authorizeCredential(url("credentials/$credentialId/authorize"), mapOf("code" to code)) }

    override suspend fun fetchCredentialsInfo() =
        SebNetworkException.unwrapErrorsAndHandleJsonException { api.fetchCredentialsInfo(url("credentials/info")) }

    /**
     * Sends the same one-key body as authorizeCredential, to the session/code path.
     */
    override suspend fun submitSessionCode(code: String) =
        SebNetworkException.unwrapErrorsAndHandleJsonException { api.submitSessionCode(url("session/code"), mapOf("code" to code)) }
}
