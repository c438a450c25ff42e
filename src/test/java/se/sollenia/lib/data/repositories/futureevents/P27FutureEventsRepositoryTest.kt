/*
 * Tests P27FutureEventsRepository's caching and result states, and GetAllFutureEventsUseCase on
 * top of it, against an OkHttp interceptor that answers in-process. Each test sets `code`, awaits
 * fetchAllFutureEvents, then reads allEventsFlow.value directly. The `calls` counter separates
 * answers served from memory from real refetches. JUnit 4 builds a new instance for each test
 * method, so the counter, the status and the repository start fresh every time.
 */
package se.sollenia.lib.data.repositories.futureevents

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import se.sollenia.common.network.PartialDataException
import se.sollenia.lib.domain.accounts.GetAllFutureEventsUseCase
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.network.api.SebNetworkException
import se.sollenia.network.api.adapters.BigDecimalAdapter
import se.sollenia.network.api.futureevents.FutureEventsNetwork

/** The backend is an interceptor that answers with the code and body set last; nothing leaves the machine. */
@RunWith(RobolectricTestRunner::class)
class P27FutureEventsRepositoryTest {

    /**
     * Status the interceptor answers with. Below 300 it sends `answer`, otherwise an empty JSON
     * object.
     */
    private var code = 200
    /**
     * Raised once for each HTTP request that reaches the interceptor, so it counts network fetches
     * rather than repository calls.
     */
    private var calls = 0

    /**
     * One group holding one event titled Rent, with the summary "1 event" that the use-case test
     * checks. The amount is a string, which BigDecimalAdapter reads.
     */
    private val answer = """{"summary": "1 event", "eventGroups": [{"account": {"number": "5000 11 222", "name": "Pay"}, "info": null,
        "events": [{"id": "e1", "detailType": {"code": "PAY", "name": "Payment"}, "title": "Rent", "subtitle": null, "text": null,
        "reference": "123", "date": "2026-12-24", "amounts": [{"value": "-5400.50", "label": "SEK"}], "note": null, "status": "PLANNED",
        "currency": "SEK", "location": null, "rawDate": "2026-12-24", "isCancellable": true, "isPaid": false, "isRecurring": true, "code": null}]}]}"""

    /**
     * The interceptor returns a response without calling proceed. OkHttp therefore never opens a
     * connection, and the localhost base URL is never contacted.
     */
    private val repository = run {
        val backend = Interceptor { chain ->
            calls++
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body((if (code < 300) answer else "{}").toResponseBody("application/json".toMediaType())).build()
        }
        // BigDecimalAdapter is added ahead of the reflective factory, so Moshi prefers it for
        // BigDecimal fields.
        val moshi = Moshi.Builder().add(BigDecimalAdapter).add(KotlinJsonAdapterFactory()).build()
        val retrofit = Retrofit.Builder().baseUrl("http://localhost/api/")
            .client(OkHttpClient.Builder().addInterceptor(backend).build())
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
        P27FutureEventsRepository(FutureEventsNetwork(retrofit), Dispatchers.Unconfined)
    }

    @Test
    fun fetchesOnceUntilForcedOrCleared() = runBlocking {
        // The cache starts empty, so this first unforced fetch goes to the network and publishes a
        // Success.
        repository.fetchAllFutureEvents(forceRefresh = false)
        val events = (repository.allEventsFlow.value as Result.Success).data
        assertEquals("Rent", events.eventGroups.single().events.single().title)

        // The second unforced fetch must be served from memory, leaving calls at 1. The forced
        // fetch after it raises calls to 2.
        repository.fetchAllFutureEvents(forceRefresh = false)
        assertEquals(1, calls)
        repository.fetchAllFutureEvents(forceRefresh = true)
        assertEquals(2, calls)

        // clear returns the flow to Idle and drops the cached data, so the next unforced fetch
        // goes out again and calls becomes 3.
        repository.clear()
        assertEquals(Result.Idle, repository.allEventsFlow.value)
        repository.fetchAllFutureEvents(forceRefresh = false)
        assertEquals(3, calls)
    }

    @Test
    fun aPartialAnswerIsAnErrorWithItsDataAndAFailureDropsEarlierEvents() = runBlocking {
        // Retrofit treats 206 as successful because it is 2xx, and the body is parsed. The
        // repository still reports an Error, carrying PartialDataException together with the
        // parsed events.
        code = 206
        repository.fetchAllFutureEvents(forceRefresh = false)
        val partial = repository.allEventsFlow.value as Result.Error
        assertTrue(partial.exception is PartialDataException)
        assertEquals("Rent", partial.data!!.eventGroups.single().events.single().title)

        // A forced fetch answered with 500 yields an Error with null data, so the events from the
        // earlier partial answer are not kept. The status code travels in the exception.
        code = 500
        repository.fetchAllFutureEvents(forceRefresh = true)
        val failed = repository.allEventsFlow.value as Result.Error
        assertEquals(500, (failed.exception as SebNetworkException).statusCode)
        assertNull(failed.data)
    }

    @Test
    fun theUseCaseFetchesInTheBackgroundAndShowsTheRepositorysEvents() = runBlocking {
        // fetchFutureEvents starts the work and returns, so the test waits on futureEvents for the
        // outcome instead of reading it at once.
        val useCase = GetAllFutureEventsUseCase(repository, Dispatchers.Unconfined)
        useCase.fetchFutureEvents(false)
        // Idle and Loading are skipped until the result settles. The 5-second timeout turns a flow
        // that never settles into a failure rather than a hang.
        val done = withTimeout(5000) { useCase.futureEvents.first { it is Result.Success || it is Result.Error } }
        assertEquals("1 event", (done as Result.Success).data.summary)
    }
}
