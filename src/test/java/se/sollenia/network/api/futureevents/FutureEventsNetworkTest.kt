/*
 * Runs FutureEventsNetwork against an interceptor that records method, path and principal header
 * and answers with a chosen status and body. A 200 answer must be read with isPartialData false,
 * and a 206 answer with it true. A delete must read the notice body. A 503 must surface as
 * SebNetworkException carrying its status code.
 */
package se.sollenia.network.api.futureevents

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
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import se.sollenia.network.api.SebNetworkException
import se.sollenia.network.api.adapters.BigDecimalAdapter
import java.math.BigDecimal

/** The backend is an interceptor that answers every call itself; nothing leaves the machine. */
class FutureEventsNetworkTest {

    /**
     * Method, path and principal header of every call; queries are not recorded.
     */
    private val requested = mutableListOf<String>()

    /**
     * code sets the status of every answer, which drives both the partial flag and the error path.
     */
    private fun network(code: Int, body: String): FutureEventsNetwork {
        val backend = Interceptor { chain ->
            requested += "${chain.request().method} ${chain.request().url.encodedPath} principal=${chain.request().header("principal")}"
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }
        // BigDecimalAdapter lets quoted amounts such as -5400.50 come out as BigDecimal.
        val moshi = Moshi.Builder().add(BigDecimalAdapter).add(KotlinJsonAdapterFactory()).build()
        val retrofit = Retrofit.Builder().baseUrl("http://localhost/api/")
            .client(OkHttpClient.Builder().addInterceptor(backend).build())
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
        return FutureEventsNetwork(retrofit)
    }

    /**
     * One event group, used alone by the per-account answer and wrapped in eventGroups by the
     * all-accounts answer.
     */
    private val group = """{"account": {"number": "5000 11 222", "name": "Lön"}, "info": null, "events": [
        {"id": "e1", "detailType": {"code": "PAY", "name": "Betalning"}, "title": "Hyra", "subtitle": null,
         "text": null, "reference": "123", "date": "2026-12-24", "amounts": [{"value": "-5400.50", "label": "SEK"}],
         "note": null, "status": "PLANNED", "currency": "SEK", "location": null, "rawDate": "2026-12-24",
         "isCancellable": true, "isPaid": false, "isRecurring": true, "code": null}]}"""

    @Test
    fun fetchesTheEventsOfAnAccountAndMarksAPartialAnswer() = runBlocking {
        // The per-account call puts the account id in the path and sends the principal as a
        // header.
        val full = network(200, group).getAllFutureEventsForAccount("p1", "acc-1")
        assertFalse(full.isPartialData)
        val event = full.data.events.single()
        // The quoted value keeps its two decimals, so it equals BigDecimal("-5400.50") including
        // scale.
        assertEquals(BigDecimal("-5400.50"), event.amounts.single().value)
        assertTrue(event.isCancellable)
        assertEquals("GET /api/accounts/acc-1/future-events principal=p1", requested.single())

        // A 206 marks the answer as partial, while its body is still read in full.
        val partial = network(206, """{"summary": "1 händelse", "eventGroups": [$group]}""").getAllFutureEvents()
        assertTrue(partial.isPartialData)
        assertEquals("Hyra", partial.data.eventGroups.single().events.single().title)
    }

    @Test
    fun deletesAnEventOfAnAccountAndGivesTheBanksNotice() = runBlocking {
        // The delete call takes no principal, so the header prints as null.
        val removed = network(200, """{"title": "Borttagen", "message": "Hyra tas inte"}""").deleteFutureEvent("acc-1", "e1")
        assertEquals("Borttagen", removed.title)
        assertEquals("Hyra tas inte", removed.message)
        assertEquals("DELETE /api/accounts/acc-1/future-events/e1 principal=null", requested.single())
    }

    @Test
    fun anErrorStatusBecomesSebNetworkException() = runBlocking {
        // runCatching catches what the suspend call throws; if nothing or something else was
        // thrown, the cast fails the test.
        val thrown = runCatching { network(503, "{}").getAllFutureEvents() }.exceptionOrNull()
        assertEquals(503, (thrown as SebNetworkException).statusCode)
    }
}
