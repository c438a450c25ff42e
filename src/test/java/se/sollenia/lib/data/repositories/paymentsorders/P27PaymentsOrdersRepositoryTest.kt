/*
 * Tests P27PaymentsOrdersRepository's fetch caching, reset and failure state, and its cancellation
 * poll, against an interceptor that answers every request in-process. The interceptor records each
 * encoded path in `requested`. That list serves both as the call counter and as proof of the URL
 * the poll builds. The body sent depends only on whether the path contains "cancellations", and
 * the status comes from `code`, which tests change between calls.
 */
package se.sollenia.lib.data.repositories.paymentsorders

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import orders.OrderCancellationStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.network.api.payments.orders.PaymentsOrdersNetwork

/** The orders backend is an interceptor that answers every call itself; nothing leaves the machine. */
class P27PaymentsOrdersRepositoryTest {

    /**
     * Encoded request paths in the order they arrive. Its size is the number of HTTP calls made.
     */
    private val requested = mutableListOf<String>()
    private var code = 200

    /**
     * Built lazily on first access. Each test gets its own repository, because JUnit creates a new
     * instance per test method.
     */
    private val repository: PaymentOrdersRepository by lazy {
        val backend = Interceptor { chain ->
            val path = chain.request().url.encodedPath
            requested += path
            // Cancellation polls receive a status body. Every other path receives one group titled
            // Kommande with no orders.
            val body = if (path.contains("cancellations")) {
                """{"status_description": "Makulerad", "error_code": null, "cancellation_state": "CANCELLED"}"""
            } else {
                """{"order_groups": [{"id": "g1", "title": "Kommande", "orders": []}]}"""
            }
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }
        val retrofit = Retrofit.Builder().baseUrl("http://localhost/api/")
            .client(OkHttpClient.Builder().addInterceptor(backend).build())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())).build()
        P27PaymentsOrdersRepository(PaymentsOrdersNetwork(retrofit))
    }

    @Test
    fun fetchesTheOrdersOnceUntilForcedOrReset() = runBlocking {
        // The first unforced fetch loads from the network and publishes a Success through
        // observePaymentStatus.
        repository.fetchOrders(false)
        assertEquals("Kommande", (repository.observePaymentStatus().value as Result.Success).data.groups.single().title)
        // This fetch is served from the cache, so there is still one request. The forced fetch
        // makes two. After resetFlows clears the state to Idle, the unforced fetch must go out
        // again, giving three.
        repository.fetchOrders(false)
        assertEquals(1, requested.size)
        repository.fetchOrders(true)
        repository.resetFlows()
        assertEquals(Result.Idle, repository.observePaymentStatus().value)
        repository.fetchOrders(false)
        assertEquals(3, requested.size)
    }

    @Test
    fun aFailedFetchDropsTheOrdersAndAPollAsksForTheCancellation() = runBlocking {
        repository.fetchOrders(false)
        // With 500, the forced refetch fails. The earlier Success is not carried as the error's
        // data.
        code = 500
        repository.fetchOrders(true)
        val failed = repository.observePaymentStatus().value
        assertTrue(failed is Result.Error)
        assertNull((failed as Result.Error).data)

        // The poll builds payments/orders/{orderId}/cancellations/{cancellationId} under the base
        // path. It returns the decoded status wrapped in Success.
        code = 200
        val status = repository.pollOrderCancellationStatus("o1", "c1")
        assertEquals(Result.Success(OrderCancellationStatus("Makulerad", null, "CANCELLED")), status)
        assertEquals("/api/payments/orders/o1/cancellations/c1", requested.last())
    }
}
