/*
 * Runs P27AccountTransactionsRepository over a real Retrofit and OkHttp stack. Its interceptor
 * pops queued JSON pages, records each query string with the principal header, and answers with
 * the current status code. The first test loads one page and asks for more. The second request
 * must carry the previous page's nextPage token before both pages appear joined, and one booked
 * transaction is then read back. The second test shows a 206 answer arriving as Result.Error with
 * a PartialDataException that still carries the transactions.
 */
package se.sollenia.lib.data.repositories.accounts

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import se.sollenia.common.network.PartialDataException
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.network.api.accounts.AccountsNetwork

/** The backend is an interceptor that answers the queued pages in turn; nothing leaves the machine. */
@RunWith(RobolectricTestRunner::class)
class P27AccountTransactionsRepositoryTest {

    /**
     * Status code for every answer; a test sets it before its first request.
     */
    private var code = 200
    /**
     * Bodies are taken front first, one per request; a request with none left makes removeFirst
     * throw inside the interceptor.
     */
    private val pages = ArrayDeque<String>()
    /**
     * Each entry is the encoded query plus the principal header, which reads null when the header
     * is absent.
     */
    private val requested = mutableListOf<String>()

    /**
     * One booked transaction per page; a non-null next becomes the quoted nextPage token with
     * isLastPage false, and null writes nextPage null and isLastPage true.
     */
    private fun page(id: String, next: String?) = """{"booked": [{"transactionId": "$id", "bookingDate": "2026-12-01", "valueDate": null,
        "amount": "-10", "balance": "90", "referenceNumber": null, "department": null, "type": {"code": "CARD", "name": "Kort"},
        "exchangeInformation": null, "links": null, "customClientData": null, "label": "ICA", "enrichments": null, "cardInformation": null}],
        "reserved": null, "paginationInformation": {"nextPage": ${next?.let { "\"$it\"" }}, "isLastPage": ${next == null}}}"""

    private val repository = run {
        val backend = Interceptor { chain ->
            val request = chain.request()
            requested += "${request.url.encodedQuery} principal=${request.header("principal")}"
            Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(pages.removeFirst().toResponseBody("application/json".toMediaType())).build()
        }
        val retrofit = Retrofit.Builder().baseUrl("http://localhost/api/")
            .client(OkHttpClient.Builder().addInterceptor(backend).build())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())).build()
        // Dispatchers.Unconfined starts the repository's coroutines in the calling thread with no
        // dispatch step.
        P27AccountTransactionsRepository(AccountsNetwork(retrofit), Dispatchers.Unconfined)
    }

    /**
     * Blocks until the flow emits a value matching done; withTimeout fails the test after 5000 ms
     * instead of hanging.
     */
    private fun <T> Flow<Result<T>>.await(done: (Result<T>) -> Boolean) = runBlocking { withTimeout(5000) { first(done) } }

    /**
     * Accepts only a Success holding a TransactionPage of Booked transactions and returns their
     * ids in order.
     */
    private fun ids(result: Result<*>) = ((result as Result.Success).data as transactions.TransactionPage)
        .transactions.map { (it as AccountTransaction.Booked).id.id }

    /** The next page is asked for with the last page's token and lands after the pages already loaded. */
    @Test
    fun loadsPagesAndAppendsMore() {
        pages += page("t1", "key-2")
        pages += page("t2", null)
        // Emissions before the first Success are skipped by the predicate.
        val first = repository.getAccountTransactionPages("a1", "cat", "p1", null, false).await { it is Result.Success }
        assertEquals(listOf("t1"), ids(first))

        repository.fetchMoreTransactions("a1")
        // Waiting for two transactions passes over any earlier one-page value the flow still
        // holds.
        val both = repository.getAccountTransactionPages("a1", "cat", "p1", null, false)
            .await { it is Result.Success && it.data.transactions.size == 2 }
        assertEquals(listOf("t1", "t2"), ids(both))
        // Size 50 is sent both times; the second query adds paginating_key with the first page's
        // nextPage value.
        assertEquals(listOf("paginating_size=50 principal=p1", "paginating_key=key-2&paginating_size=50 principal=p1"), requested)

        // No page is left in the queue, so the transaction must come from what was already loaded;
        // a request here would find the queue empty.
        val booked = repository.getBookedTransaction("a1", "t1", "cat", "p1", false).await { it is Result.Success }
        assertEquals("ICA", (booked as Result.Success).data.label)
    }

    /** A partial answer (206) is kept, but the list reads it as an error that still carries the transactions. */
    @Test
    fun aPartialAnswerIsAnErrorWithTheTransactions() {
        code = 206
        pages += page("t1", null)
        // The 206 body is still read, so the wait is for an Error rather than a failed call.
        val result = repository.getAccountTransactions("a1", null, null, null, true).await { it is Result.Error }
        assertTrue((result as Result.Error).exception is PartialDataException)
        // data on the Error holds the one transaction from the page.
        assertEquals(1, result.data!!.size)
        assertEquals("paginating_size=50 principal=null", requested.single())
    }
}
