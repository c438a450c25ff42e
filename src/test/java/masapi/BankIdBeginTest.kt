/*
 * Checks the two sides of starting a BankID authentication. On the request side it checks the body
 * QueryRequest writes and the method it uses. On the answer side it checks the fields
 * QueryResponse reads from an answer that mixes a token with an error title and status.
 */
package masapi

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas2.api.BeginMbidAuthReqD

/** Starting a BankID authentication: the request posts the start mode, the answer reads the flow. */
class BankIdBeginTest {
    private val moshi = Moshi.Builder().build()

    @Test
    fun postsTheStartModeAndReadsTheAuthFlow() {
        val request = QueryRequest(BeginMbidAuthReqD().apply { startMode = "AST" }, 3)
        assertEquals(HttpRequest.Method.post, request.method())
        val body = Buffer()
        request.writeBody(moshi, JsonWriter.of(body))
        // The whole body is compared, so an added field or a renamed one fails the check.
        assertEquals("""{"startMode":"AST"}""", body.readUtf8())

        // Built from the request's client, the answer carries client id 3.
        val answer = QueryResponse(request.client)
        answer.parseBody(moshi, JsonReader.of(Buffer().writeUtf8(
            """{"auto_start_token":"t1","authStatus":"PENDING","title":"ORDER_EXISTS","status":409}"""
        )))
        assertEquals(3, answer.clientId)
        assertEquals("t1", answer.data!!.autoStartToken)
        assertEquals("ORDER_EXISTS", answer.data!!.errorTitle)
        assertEquals(409, answer.data!!.httpErrorStatus)
    }
}
