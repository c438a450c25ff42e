/*
 * Runs AccountsNetwork against an OkHttp interceptor that records each request's method, path,
 * query and principal header. The interceptor answers every request with status 200 and a fixed
 * JSON body. Retrofit is built on that client with a Moshi converter. Each test therefore checks
 * both what the network class sends and how it reads the answer into its wrapper of data and
 * isPartialData.
 */
package se.sollenia.network.api.accounts

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import params.AccountTransactionsParams
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.math.BigDecimal

/** The backend is an interceptor that answers every call itself; nothing leaves the machine. */
class AccountsNetworkTest {

    /**
     * One line per request in the form "method path?query principal=header"; a missing query or
     * header prints as null.
     */
    private val requested = mutableListOf<String>()

    /**
     * Each call builds a fresh client that returns body for every request, whatever its path.
     */
    private fun network(body: String): AccountsNetwork {
        val backend = Interceptor { chain ->
            val request = chain.request()
            requested += "${request.method} ${request.url.encodedPath}?${request.url.encodedQuery} principal=${request.header("principal")}"
            // The status is always 200, and the list test expects isPartialData to be false for
            // it.
            Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }
        // The network class's paths resolve below /api/, as the recorded paths show.
        val retrofit = Retrofit.Builder().baseUrl("http://localhost/api/")
            .client(OkHttpClient.Builder().addInterceptor(backend).build())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())).build()
        return AccountsNetwork(retrofit)
    }

    @Test
    fun fetchesTheAccountsList() = runBlocking {
        val accounts = network(
            """{"accountGroups": [{"owner": null, "currencyType": "SWEDISH", "currencyCode": "SEK", "accounts": [
               {"resourceId": "r1", "accountNumber": "5000 11 222", "name": "Lön", "alias": null, "currency": "SEK",
                "bookedBalance": "1200.50", "availableBalance": "1000", "productType": "OTHER", "active": true,
                "owner": null, "aliases": []}]}], "pagination": {"totalCount": 3}}"""
        ).getAccountsList()
        assertFalse(accounts.isPartialData)
        assertEquals("r1", accounts.data.accountGroups.single().accounts.single().resourceId)
        // pagination is nullable, hence the safe call; here totalCount reads as 3.
        assertEquals(3, accounts.data.pagination?.totalCount)
        // The list call sends no query and no principal header.
        assertEquals("GET /api/accounts?null principal=null", requested.single())
    }

    /** Only the filters that are set are sent; no filters send no query. */
    @Test
    fun transactionFiltersBecomeQueryEntries() = runBlocking {
        // The same empty answer serves both calls below.
        val network = network("""{"booked": [], "reserved": null, "paginationInformation": null}""")
        // Only dateFrom, amountFrom and the two paging values are set. They go out as snake_case
        // query entries in that order, and amountFrom keeps its text 10.5.
        network.getAccountTransactions("acc-1", "cat", "p1",
            AccountTransactionsParams(dateFrom = "2026-01-01", amountFrom = BigDecimal("10.5"), paginatingKey = "next", paginatingSize = 50))
        // Null params give no query at all, but the principal header is still sent.
        network.getAccountTransactions("acc-1", "cat", "p1", null)
        assertEquals(
            listOf(
                "GET /api/accounts/acc-1/transactions?date_from=2026-01-01&amount_from=10.5&paginating_key=next&paginating_size=50 principal=p1",
                "GET /api/accounts/acc-1/transactions?null principal=p1",
            ),
            requested,
        )
    }

    /** A details href is split into a path relative to the base URL and its query. */
    @Test
    fun transactionDetailsFollowTheHref() = runBlocking {
        // The href starts with a slash, yet the recorded path keeps /api/, so it is resolved
        // relative to the base URL; its query x=1&y=2 travels unchanged.
        network("""{"details": [], "meta": null}""").getAccountTransactionDetails("/accounts/acc-1/transactions/t1?x=1&y=2", "p1")
        assertEquals("GET /api/accounts/acc-1/transactions/t1?x=1&y=2 principal=p1", requested.single())
    }
}
