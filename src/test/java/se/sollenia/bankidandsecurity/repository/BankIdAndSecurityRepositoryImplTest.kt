/*
 * Drives BankIdAndSecurityRepositoryImpl against a backend that lives in memory. An OkHttp
 * interceptor looks up each request's encoded path in answers and replies with the stored status
 * code and JSON body, so Retrofit and Moshi parse real responses with no network. A test must set
 * an answer before the call it serves, because a path with no entry makes getValue throw inside
 * that call. One test checks that fetchLatest publishes the state through observeAll and keeps the
 * last good state inside an Error when a refresh fails. The other test checks the logout status
 * call.
 */
package se.sollenia.bankidandsecurity.repository

import bankid.BankIdState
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
import org.junit.Assert.assertTrue
import org.junit.Test
import result.OtpResult
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import se.sollenia.bankidandsecurity.api.BankIdAndSecurityService

/** The backend is an interceptor that answers each path from [answers]; nothing leaves the machine. */
class BankIdAndSecurityRepositoryImplTest {

    /**
     * Maps a path to its HTTP status and body. A test may overwrite an entry between calls to
     * change what the backend answers.
     */
    private val answers = mutableMapOf<String, Pair<Int, String>>()

    /**
     * Lazy, so the client is built on first use. JUnit creates a new test object for each test, so
     * each test gets its own repository and its own answers.
     */
    private val repository by lazy {
        val backend = Interceptor { chain ->
            val (code, body) = answers.getValue(chain.request().url.encodedPath)
            // The message is empty but set, because Response.Builder does not accept a response
            // without one.
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }
        // KotlinJsonAdapterFactory is added last so that Moshi can build adapters for Kotlin
        // classes by reflection.
        val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
        val retrofit = Retrofit.Builder().baseUrl("http://localhost/api/")
            .client(OkHttpClient.Builder().addInterceptor(backend).build())
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
        BankIdAndSecurityRepositoryImpl(BankIdAndSecurityService(retrofit, AppConfig { "http://localhost/api" }))
    }

    @Test
    fun fetchesTheStateAndKeepsItWhenARefreshFails() = runBlocking {
        answers["/api/bankid-and-security"] =
            200 to """{"content":{"url":"https://id.example/manage","logoutStatusUrl":"https://id.example/status"}}"""
        repository.fetchLatest()
        val state = BankIdState(BankIdState.Content("https://id.example/manage", "https://id.example/status"))
        assertEquals(OtpResult.Success(state), repository.observeAll().value)

        // A 503 makes the refresh fail. The resulting Error still carries the state from the first
        // fetch.
        answers["/api/bankid-and-security"] = 503 to "{}"
        repository.fetchLatest()
        val failed = repository.observeAll().value as OtpResult.Error
        assertEquals(state, failed.value)
        // A second failure in a row must not lose the kept state either.
        repository.fetchLatest()
        assertEquals(state, (repository.observeAll().value as OtpResult.Error).value)
    }

    @Test
    fun asksTheLogoutStatusAddressWhetherTheCustomerLoggedOut() = runBlocking {
        answers["/status"] = 200 to """{"loggedOut":true}"""
        // The status address is an absolute URL on the same host, so the interceptor sees the path
        // /status.
        assertEquals(OtpResult.Success(true), repository.getBankIdLogoutStatus("http://localhost/status"))

        answers["/status"] = 500 to "{}"
        assertTrue(repository.getBankIdLogoutStatus("http://localhost/status") is OtpResult.Error)
    }
}
