/*
 * Runs DigitalAgreementProcessRepositoryImpl over a real Retrofit and OkHttp stack with one
 * interceptor. The interceptor records each requested URL and returns one fixed JSON body holding
 * a page address. One test checks that getAgreementsUri returns that address after exactly one
 * request ending in digital-agreements/uri. The other checks that fetchNotifications leaves the
 * count flow at OtpResult.Empty with no request at all.
 */
package se.sollenia.dap.repository

import analytics.SessionSource
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import config.AppConfig
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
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
import se.sollenia.dap.api.DapService

/** The agreement service is an interceptor that answers every call with the page address; nothing leaves the machine. */
class DigitalAgreementProcessRepositoryTest {

    /**
     * Filled by the interceptor in call order, so tests can count requests and check their paths.
     */
    private val requested = mutableListOf<String>()

    /**
     * Built on first use inside each test; JUnit makes a fresh instance per test, so requested and
     * the repository start new every time.
     */
    private val repository by lazy {
        val backend = Interceptor { chain ->
            requested += chain.request().url.toString()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("")
                .body("""{"result":{"uri":"https://agreements.example/open"}}""".toResponseBody("application/json".toMediaType())).build()
        }
        val retrofit = Retrofit.Builder().baseUrl("http://localhost/")
            .client(OkHttpClient.Builder().addInterceptor(backend).build())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())).build()
        // Any getSession call returns null; every other call goes to the interface's default
        // method through InvocationHandler.invokeDefault, which throws if that method has no
        // default body. args is null for methods without parameters, hence the empty array.
        val noSession = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SessionSource::class.java), InvocationHandler { proxy, method, args ->
            if (method.name == "getSession") null else InvocationHandler.invokeDefault(proxy, method, *(args ?: emptyArray()))
        }) as SessionSource
        DigitalAgreementProcessRepositoryImpl(DapService(retrofit, AppConfig { "http://localhost/proxy" }), noSession)
    }

    @Test
    fun agreementsPageAddressComesFromTheService() = runBlocking {
        assertEquals("https://agreements.example/open", repository.getAgreementsUri())
        // single() fails if the repository made no call or more than one.
        assertTrue(requested.single().endsWith("digital-agreements/uri"))
    }

    /** Outside debug builds the pending count is not fetched: it stays empty and nothing is asked. */
    @Test
    fun releaseBuildFetchesNoCount() = runBlocking {
        repository.fetchNotifications()
        assertEquals(OtpResult.Empty, repository.getCountFlow().value)
        assertTrue(requested.isEmpty())
    }
}
