package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Test
import okio.Buffer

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
        response.readHeaders(answer("SEBStatus" to "0", "SEBStatus" to "9", "SEBStatusMessage" to "OK", "Requestid" to "r-1"))
        assertEquals("0", response.status)
        assertEquals("OK", response.statusMessage)
        assertEquals("r-1", response.requestId)

        response.readHeaders(answer("SEBStatus" to "4"))
        assertEquals("4", response.status)
        assertEquals("OK", response.statusMessage)
    }

    @Test
    fun theBankListAnswerReadsItsBanksAndTheirClearingNumbers() {
        val answer = MasSignal()
        answer.parseBody(
            Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build(),
            JsonReader.of(Buffer().writeUtf8("""{"d":{"VODB":{"PCBW097":[{"NAMN":"Nordea","CLEARING_NR":"3000","MALL_POS":2}]}}}""")),
        )
        val bank = answer.response!!.service.vodb.pcbw097.single()
        assertEquals("Nordea" to "3000", bank.name to bank.clearingNo)
        assertEquals(2L, bank.templatePosition)
    }
}
