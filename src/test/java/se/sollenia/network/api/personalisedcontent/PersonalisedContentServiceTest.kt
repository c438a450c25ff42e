/*
 * Checks that PersonalisedContentService fetches and parses a content tree through Retrofit, with
 * an OkHttp interceptor answering in place of the content proxy. The lazily built service sends
 * each request through that interceptor, which records it in requested and answers every one with
 * the same two-level JSON page. The test reads the parsed heading and child body, then checks the
 * url query parameter and visitor-type header the service put on each request for a given flavor,
 * tab and flag.
 */
package se.sollenia.network.api.personalisedcontent

import com.squareup.moshi.Moshi
import config.AppConfig
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import se.sollenia.common.personalisedcontent.PersonalisedContentFlavorContext

/** The content proxy is an interceptor that answers every call itself; nothing leaves the machine. */
@RunWith(RobolectricTestRunner::class)
class PersonalisedContentServiceTest {

    /**
     * Filled in call order; JUnit makes a new instance per test, so single() below sees only this
     * test's request.
     */
    private val requested = mutableListOf<okhttp3.Request>()

    private val service: PersonalisedContentService by lazy {
        val backend = Interceptor { chain ->
            requested += chain.request()
            val body = """{"metadata":{"type":"ContentPage","language":"sv","sourceId":"s-1"},"heading":"Spara",
                "children":[{"metadata":{"type":"SmallCardBlock","language":"sv","sourceId":"s-2"},"body":"Fonder"}]}"""
            // Never calls chain.proceed, so the call ends here with a 200 and no socket is opened.
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }
        val retrofit = Retrofit.Builder().baseUrl("http://localhost/")
            .client(OkHttpClient.Builder().addInterceptor(backend).build())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build())).build()
        PersonalisedContentService(retrofit, AppConfig { "http://localhost/proxy" })
    }

    @Test
    fun fetchesTheContentTreeOfTheFlavorTabAndState() = runBlocking {
        val item = service.getPersonalisedContent(
            PersonalisedContentContext(PersonalisedContentFlavorContext.CORPORATE, PersonalisedContentTabContext.LOANS, false))
        assertEquals("Spara", item.heading)
        assertEquals("Fonder", item.children!!.single().body)
        val request = requested.single()
        // The content path travels as the url query parameter, with flavor and tab lowercased;
        // false gives explore, and true (below) gives empty.
        assertEquals("ContentDeliverUri/api/content/alias/mobile-app/corporate/loans/explore", request.url.queryParameter("url"))
        assertEquals("youth", request.header("X-VisitorData-MobileApp-Type"))

        service.getPersonalisedContent(
            PersonalisedContentContext(PersonalisedContentFlavorContext.PRIVATE, PersonalisedContentTabContext.SAVINGS, true))
        assertEquals("ContentDeliverUri/api/content/alias/mobile-app/private/savings/empty", requested.last().url.queryParameter("url"))
    }
}
