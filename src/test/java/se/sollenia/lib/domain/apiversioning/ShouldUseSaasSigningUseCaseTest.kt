/*
 * Checks ShouldUseSaasSigningUseCase through the real repository, the network class, Retrofit and
 * Moshi, with an OkHttp interceptor in place of the server. The interceptor records each request
 * body and answers with the next queued code and body. A test must therefore queue exactly one
 * answer per request it expects. The tests check that KollaBunt version "02" selects SaaS signing,
 * that fetched versions are cached, and that failures give false or an empty version.
 */
package se.sollenia.lib.domain.apiversioning

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import se.sollenia.lib.data.repositories.apiversioning.MasApiVersioningRepository
import se.sollenia.network.api.apiversioning.MasApiVersioningNetwork

/** The backend is an interceptor that answers every call itself; nothing leaves the machine. */
class ShouldUseSaasSigningUseCaseTest {

    /**
     * Answers are taken in order, one per request. With the queue empty, removeFirst throws, so an
     * unexpected extra request fails the call.
     */
    private val answers = ArrayDeque<Pair<Int, String>>()
    private val bodies = mutableListOf<String>()

    private val useCase: ShouldUseSaasSigningUseCase = run {
        val backend = Interceptor { chain ->
            bodies += Buffer().also { chain.request().body!!.writeTo(it) }.readUtf8()
            val (code, body) = answers.removeFirst()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }
        // The interceptor builds the response itself and never calls chain.proceed. The base URL
        // is used only to form the request.
        val retrofit = Retrofit.Builder().baseUrl("http://localhost/1000/ServiceFactory/PC_BANK/")
            .client(OkHttpClient.Builder().addInterceptor(backend).build())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())).build()
        ShouldUseSaasSigningUseCase(MasApiVersioningRepository(MasApiVersioningNetwork(retrofit)))
    }

    @Test
    fun version02OfKollaBuntMeansSaasSigningAndTheVersionsAreKept() = runBlocking {
        answers += 200 to """{"d": {"masApiVersionResult": {"apiVersions": {"KollaBunt": "02", "Other": "01"}}}}"""
        // Version "02" for KollaBunt gives true. The request sent carries an empty request object
        // when signing data is not sent.
        assertTrue(useCase.shouldUseSaasKollaBunt(shouldSendSigningData = false))
        assertEquals("{\"request\":{}}", bodies.single())
        // Cached: no second call is made unless a refresh is forced.
        assertEquals("01", useCase.fetchApiVersion("Other", shouldSendSigningData = false))
        assertEquals(1, bodies.size)

        // A second answer is queued here, and the result changes to false. That shows this call
        // with shouldSendSigningData = true fetches the versions again.
        answers += 200 to """{"d": {"masApiVersionResult": {"apiVersions": {"KollaBunt": "01"}}}}"""
        assertFalse(useCase.shouldUseSaasKollaBunt(shouldSendSigningData = true))
    }

    @Test
    fun aFailedCallMeansNoSaasSigning() = runBlocking {
        answers += 500 to "{}"
        // An HTTP 500 gives false rather than an exception.
        assertFalse(useCase.shouldUseSaasKollaBunt(shouldSendSigningData = true))
        answers += 200 to """{"d": null, "X": null}"""
        // A response whose "d" is null gives an empty string for the version.
        assertEquals("", useCase.fetchApiVersion("KollaBunt", shouldSendSigningData = true))
    }
}
