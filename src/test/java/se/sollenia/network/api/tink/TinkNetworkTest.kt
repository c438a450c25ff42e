/*
 * Drives TinkNetwork through Retrofit against an interceptor that logs each request as method,
 * path, query and any X-Device header, and answers with the mutable code and body. The first test
 * checks that the accounts list is unwrapped and that the URLs are built as expected; the second
 * checks that a 409 turns into a SebNetworkException carrying that code.
 */
package se.sollenia.network.api.tink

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
import org.junit.Assert.fail
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import se.sollenia.network.api.SebNetworkException

/** The backend is an interceptor that answers with the code and body set last; nothing leaves the machine. */
class TinkNetworkTest {

    /**
     * Read on each answer, so a test sets them before the call they should shape.
     */
    private var code = 200
    private var body = ""
    private val requested = mutableListOf<String>()

    private val network = run {
        val backend = Interceptor { chain ->
            val request = chain.request()
            requested += "${request.method} ${request.url.encodedPath}${request.url.encodedQuery?.let { "?$it" } ?: ""}" +
                (request.header("X-Device")?.let { " X-Device=$it" } ?: "")
            Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }
        val retrofit = Retrofit.Builder().baseUrl("http://localhost/api/")
            .client(OkHttpClient.Builder().addInterceptor(backend).build())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())).build()
        TinkNetwork(retrofit)
    }

    @Test
    fun unwrapsTheAnswersAndBuildsTheUrls() = runBlocking {
        body = """{"accounts": [{"id": "a1", "name": "Lön", "type": "CHECKING"}]}"""
        assertEquals("a1", network.getAccounts().single().id)
        // An empty body for calls whose answer the test does not read.
        body = ""
        network.triggerRefresh("c1", accounts = true, transactions = false)
        network.sendWithHeaders("tink/user/devices/d1", mapOf("X-Device" to "phone"))
        // The first two paths sit at the host root, while the relative path given to
        // sendWithHeaders lands under the /api/ base, with its headers passed through.
        assertEquals(
            listOf("GET /tink/accounts", "POST /tink/credentials/c1/refresh?accounts=true&transactions=false",
                "GET /api/tink/user/devices/d1 X-Device=phone"),
            requested,
        )
    }

    @Test
    fun anErrorStatusThrowsWithItsCode() = runBlocking {
        code = 409
        for (call in listOf<suspend () -> Unit>({ network.getCredential("c1") }, { network.deleteCredential("c1") },
                { network.sendWithHeaders("tink/x", emptyMap()) })) {
            try {
                call()
                // fail() throws AssertionError, which the catch below does not take, so a call
                // that returns normally fails the test.
                fail()
            } catch (e: SebNetworkException) {
                assertEquals(409, e.statusCode)
            }
        }
    }
}
