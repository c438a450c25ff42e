/*
 * Checks that TinkKeyStore.deleteTinkDevice sends one DELETE per call and turns the HTTP status
 * into a Result. An OkHttp interceptor answers every request itself, using the current status and
 * an empty body, and logs the method and path. The real TinkNetwork, TinkDevicesRepository and
 * TinkKeyStore are built on top of that interceptor.
 */
package se.sollenia.lib.domain.tink

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import se.sollenia.lib.data.repositories.tink.TinkDevicesRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.network.api.tink.TinkNetwork

/** Turning push off removes this phone's device resource at the aggregator; a refusal comes back as an error. */
class TinkKeyStoreTest {

    private val requests = mutableListOf<String>()
    /**
     * The interceptor reads this on each request, so changing it between calls affects only later
     * answers. 204 is a success with no body.
     */
    private var status = 204

    private val keyStore = run {
        val backend = Interceptor { chain ->
            requests += "${chain.request().method} ${chain.request().url.encodedPath}"
            // The response is built without calling chain.proceed, so no request leaves the
            // process and the status alone decides the outcome.
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(status).message("")
                .body("".toResponseBody(null)).build()
        }
        val network = TinkNetwork(
            Retrofit.Builder().baseUrl("http://localhost/api/")
                .client(OkHttpClient.Builder().addInterceptor(backend).build())
                .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())).build(),
        )
        TinkKeyStore(TinkDevicesRepository(network, Dispatchers.IO))
    }

    @Test
    fun deleteTinkDeviceDeletesTheDeviceAndReportsARefusal() = runBlocking {
        assertTrue(keyStore.deleteTinkDevice("phone-1") is Result.Success)
        status = 500
        assertTrue(keyStore.deleteTinkDevice("phone-1") is Result.Error)
        // Both calls, including the refused one, are expected to reach the same path once each.
        assertEquals(List(2) { "DELETE /tink/user/devices/phone-1" }, requests)
    }
}
