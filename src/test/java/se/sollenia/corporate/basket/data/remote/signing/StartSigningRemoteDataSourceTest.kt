/*
 * Checks StartSigningRemoteDataSource over a fake StartSigningApi. The order ids go into the
 * request body, and a successful answer is returned with its basket. A 206 answer is flagged as
 * partial data, and an error status becomes a SebNetworkException carrying the code.
 */
package se.sollenia.corporate.basket.data.remote.signing

import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response
import se.sollenia.corporate.basket.data.model.NetworkStartSigning
import se.sollenia.corporate.basket.data.model.StartSigningBody
import se.sollenia.network.api.SebNetworkException

class StartSigningRemoteDataSourceTest {

    /**
     * Records each request body and answers with whatever the lambda builds from it, so the tests
     * can check both what was sent and how an answer becomes a result.
     */
    private class Api(val answer: (StartSigningBody) -> Response<NetworkStartSigning>) : StartSigningApi {
        val bodies = mutableListOf<StartSigningBody>()
        override suspend fun startSigning(requestBody: StartSigningBody): Response<NetworkStartSigning> {
            bodies += requestBody
            return answer(requestBody)
        }
    }

    /**
     * Builds an answer whose basket holds the given ids, so a test can echo back the ids it sent.
     */
    private fun basket(ids: List<String>) = NetworkStartSigning(
        "auth-1",
        NetworkStartSigning.Basket("basket-1", ids),
        NetworkStartSigning.Links(NetworkStartSigning.Status("/status/auth-1", NetworkStartSigning.PollInstruction(3)))
    )

    @Test
    fun startsABasketOfTheGivenOrders() = runBlocking {
        val api = Api { Response.success(basket(it.orderIds)) }
        val result = StartSigningRemoteDataSource(api).startSigning(listOf("a", "b"))
        assertEquals(listOf(StartSigningBody(listOf("a", "b"))), api.bodies)
        assertEquals(listOf("a", "b"), result.data.basket.items)
        assertFalse(result.isPartialData)
    }

    @Test
    fun aPartialContentAnswerIsMarkedPartial() = runBlocking {
        val result = StartSigningRemoteDataSource(Api { Response.success(206, basket(it.orderIds)) }).startSigning(listOf("a"))
        assertTrue(result.isPartialData)
    }

    @Test
    fun anErrorStatusIsThrownWithItsCode() = runBlocking {
        val api = Api { Response.error(503, "down".toResponseBody(null)) }
        try {
            StartSigningRemoteDataSource(api).startSigning(listOf("a"))
            // Reaching this line means nothing was thrown. An AssertionError is not a
            // SebNetworkException, so it escapes the catch and fails the test.
            throw AssertionError("no exception")
        } catch (e: SebNetworkException) {
            assertEquals(503, e.statusCode)
        }
    }
}
