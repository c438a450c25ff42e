/*
 * Checks how NotHubService turns a failed answer into NotHubApi.NetworkException. An interceptor
 * answers every call with a chosen status, status message and body. When the body holds a title
 * and message, they appear in errorResponse and errorMessage. With an empty body, errorResponse
 * stays null and errorMessage falls back to the status message.
 */
package se.sollenia.network.api.nothubservice

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import config.AppConfig
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The hub is an interceptor that answers every call itself; nothing leaves the machine. */
class NotHubServiceTest {

    /**
     * The AppConfig lambda returns the same base URL that the Retrofit instance uses.
     */
    private fun service(code: Int, message: String, body: String) = NotHubService(
        Retrofit.Builder().baseUrl("http://localhost/api/")
            .client(OkHttpClient.Builder().addInterceptor(Interceptor { chain ->
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message(message)
                    .body(body.toResponseBody("application/json".toMediaType())).build()
            }).build())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())).build(),
        AppConfig { "http://localhost/api/" },
    )

    /**
     * getDevices is only the call used to provoke a failure; the helper returns the exception that
     * call must raise.
     */
    private fun failureOf(service: NotHubService): NotHubApi.NetworkException = runBlocking {
        try {
            service.getDevices()
            fail("a failed answer must raise")
            // fail yields no value for the try block, so this throw lets the expression type-check
            // as NetworkException.
            throw AssertionError()
        } catch (failure: NotHubApi.NetworkException) {
            failure
        }
    }

    @Test
    fun aFailedAnswerIsRaisedWithTheHubsTitleAndMessageOrTheStatusLine() {
        val told = failureOf(service(400, "Bad Request", """{"title": "Ej tillgängligt", "message": "Försök igen senare"}"""))
        assertEquals("Ej tillgängligt", told.errorResponse?.title)
        assertEquals("Försök igen senare", told.errorMessage)

        // Here the status line's message is all there is to report.
        val bare = failureOf(service(503, "Service Unavailable", ""))
        assertNull(bare.errorResponse)
        assertEquals("Service Unavailable", bare.errorMessage)
    }
}
