/*
 * Runs UpdateTinkCredentialsManager over the real TinkRepository and TinkNetwork, with an OkHttp
 * interceptor answering all traffic. POSTs are logged by path and get an empty body, and every
 * other request gets the same four-credential list. Provider states come from
 * FakeTinkProfileRepository and the session from a proxy. The test waits for the manager's
 * background work to finish before checking which refresh POSTs were made.
 */
package se.sollenia.lib.domain.tink

import analytics.SessionSource
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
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
import se.sollenia.lib.data.repositories.tink.TinkRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.TinkProvider
import se.sollenia.network.api.tink.TinkNetwork

/** At login the session's updater asks the aggregator to refresh each served, refreshable connection once. */
class UpdateTinkCredentialsManagerTest {

    private val refreshed = mutableListOf<String>()

    private val network = run {
        val backend = Interceptor { chain ->
            val request = chain.request()
            val body = if (request.method == "POST") {
                refreshed += request.url.encodedPath
                ""
            } else {
                """{"credentials": [
                    {"id": "c1", "providerName": "bank-a", "status": "UPDATED", "updated": 1},
                    {"id": "c2", "providerName": "bank-a", "status": "UPDATING"},
                    {"id": "c3", "providerName": "bank-b", "status": "TEMPORARY_ERROR"},
                    {"id": "c4", "providerName": "bank-a", "status": "DELETED"}]}"""
            }
            Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }
        TinkNetwork(
            Retrofit.Builder().baseUrl("http://localhost/api/")
                .client(OkHttpClient.Builder().addInterceptor(backend).build())
                .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())).build(),
        )
    }

    /**
     * getSession answers a session with pfmEnabled on. Any other method runs the interface's
     * default body through invokeDefault, which throws for a method that has none.
     */
    private val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SessionSource::class.java), InvocationHandler { proxy, method, args ->
        if (method.name == "getSession") Session(pfmEnabled = true) else InvocationHandler.invokeDefault(proxy, method, *(args ?: emptyArray()))
    }) as SessionSource

    /**
     * name fills the first three parameters and status the last.
     */
    private fun provider(name: String, status: String?) = TinkProvider(name, name, name, null, null, null, null, status)

    @Test
    fun onlyServedRefreshableCredentialsAreRefreshed() = runBlocking {
        val credentials = TinkRepository(network, session, Dispatchers.IO)
        val providers = FakeTinkProfileRepository(providers = listOf(Result.Success(listOf(provider("bank-a", "ENABLED"), provider("bank-b", "DISABLED")))))
        // One TinkRepository lists credentials through TinkUseCase and also serves the manager's
        // refreshes, so both see the interceptor's answers.
        val manager = UpdateTinkCredentialsManager(GetConnectedProvidersUseCase(providers, TinkUseCase(credentials), session), credentials, Dispatchers.IO)

        manager.start()
        // start returns before the work is done. This loop checks every 10 ms until a refresh has
        // been logged and nothing is pending, and the timeout fails the test after 5 seconds.
        withTimeout(5_000) { while (refreshed.isEmpty() || manager.pendingRequests.isNotEmpty()) delay(10) }
        // Leaves time for any further refresh to arrive, so an extra POST would still be caught by
        // the assertion below.
        delay(100)

        // c2 is still updating, c4 is deleted, and bank-b is not served now.
        assertEquals(listOf("/tink/credentials/c1/refresh"), refreshed)
        assertTrue(manager.pendingRequests.isEmpty())
    }
}
