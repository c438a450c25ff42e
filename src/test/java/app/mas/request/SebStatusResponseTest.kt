/*
 * Feeds OkHttp responses through readHeaders on a GetTransferMaterialResponse and checks the
 * status, status message and request id it keeps. The helper builds a 200 response for a PC_BANK
 * path and adds headers one by one, so a header name can repeat. The same response object is read
 * twice to show what a second answer leaves in place.
 */
package app.mas.request

import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Test

class SebStatusResponseTest {

    private fun answer(vararg headers: Pair<String, String>): Response =
        Response.Builder()
            .request(Request.Builder().url("http://localhost/PC_BANK/op").build())
            .protocol(Protocol.HTTP_1_1)
            .code(200)
            .message("OK")
            .apply { headers.forEach { (name, value) -> addHeader(name, value) } }
            .build()

    @Test
    fun statusHeadersAreReadAndAMissingHeaderKeepsTheEarlierValue() {
        val response = GetTransferMaterialResponse(clientId = 1)
        // SEBStatus appears twice, and the first value, "0", is the one kept.
        response.readHeaders(answer("SEBStatus" to "0", "SEBStatus" to "9", "SEBStatusMessage" to "OK", "Requestid" to "r-1"))
        assertEquals("0", response.status)
        assertEquals("OK", response.statusMessage)
        assertEquals("r-1", response.requestId)

        // This answer carries only SEBStatus. Status is replaced, while statusMessage keeps "OK"
        // from the earlier read.
        response.readHeaders(answer("SEBStatus" to "4"))
        assertEquals("4", response.status)
        assertEquals("OK", response.statusMessage)
    }
}
