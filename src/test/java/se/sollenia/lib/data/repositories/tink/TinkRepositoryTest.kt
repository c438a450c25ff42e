/*
 * Tests that TinkRepository.observeAccounts refuses to load without PFM and loads exactly once
 * with it on. Sessions come from a dynamic proxy of SessionSource. The network is a real
 * TinkNetwork over an interceptor that counts requests, so `requests` shows whether the gate
 * stopped the call before any HTTP went out.
 */
package se.sollenia.lib.data.repositories.tink

import analytics.SessionSource
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import materials.Session
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.network.api.tink.TinkNetwork
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

/** Tink accounts load only while the session has PFM on; the backend is an interceptor. */
class TinkRepositoryTest {

    /**
     * Counts HTTP calls. It must stay 0 while PFM is off.
     */
    private var requests = 0

    /**
     * Shared by every repository the test builds. Each request is answered with a single account
     * a1.
     */
    private val network = run {
        val backend = Interceptor { chain ->
            requests++
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("")
                .body("""{"accounts": [{"id": "a1", "name": "Lön", "type": "CHECKING"}]}""".toResponseBody("application/json".toMediaType()))
                .build()
        }
        TinkNetwork(
            Retrofit.Builder().baseUrl("http://localhost/api/")
                .client(OkHttpClient.Builder().addInterceptor(backend).build())
                .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())).build(),
        )
    }

    /** A session source whose only answer is the session; its other members keep their own bodies. */
    private fun sessionWith(session: Session?): SessionSource =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SessionSource::class.java), InvocationHandler { proxy, method, args ->
            if (method.name == "getSession") session else if (!method.isDefault) null else InvocationHandler.invokeDefault(proxy, method, *(args ?: emptyArray()))
        }) as SessionSource

    @Test
    fun accountsLoadOnlyWithPfmOn() = runBlocking {
        // Both a missing session and a session with PFM off fail with PfmNotEnabledException, even
        // when force is true.
        for (session in listOf(null, Session(pfmEnabled = false))) {
            // first() takes the very first emission, so the error must be emitted before anything
            // else, such as Loading.
            val off = TinkRepository(network, sessionWith(session), Dispatchers.IO).observeAccounts(force = true).first()
            assertTrue((off as Result.Error).exception is PfmNotEnabledException)
        }
        assertEquals(0, requests)

        val on = TinkRepository(network, sessionWith(Session(pfmEnabled = true)), Dispatchers.IO)
        // Earlier emissions such as Loading are skipped here. The timeout keeps a flow that never
        // loads from hanging the test.
        val loaded = withTimeout(5_000) { on.observeAccounts(force = false).first { it is Result.Success } }
        assertEquals("a1", (loaded as Result.Success).data.single().id)
        // Only the repository with PFM on reached the network, and it did so once.
        assertEquals(1, requests)
    }
}
