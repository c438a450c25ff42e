/*
 * Checks an order for an SMS one-time code: the request's URL and body, and where the answer's
 * status code and result code are read from.
 */
package masapi

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import se.sollenia.model.mas.adapter.request.data.Skapa11SmsOtpReqD
import se.sollenia.model.mas.api.Skapa11Smsotp_Service

/** Ordering an SMS one-time code: the request and the status code of its answer. */
class SmsOtpAnswersTest {
    private val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

    @Test
    fun orderingAnSmsCodeReadsTheOtpStatusCode() {
        val request = Skapa11SmsOtpRequest(Skapa11SmsOtpReqD().apply { request = Skapa11Smsotp_Service() })
        assertEquals(app.mas.request.MasConfig.pcBankUrl("Skapa11Smsotp"), request.url())
        val body = Buffer()
        request.writeBody(moshi, JsonWriter.of(body))
        // An empty service object is written as an empty nested object.
        assertEquals("""{"request":{}}""", body.readUtf8())

        val rsp = Skapa11SmsOtpRsp(0)
        rsp.parseBody(moshi, JsonReader.of(Buffer().writeUtf8(
            """{"d":{"ResultInfo":{"ResultCode":0},"VODB":{"PCBW205":{"STATUSKOD":"E4"}}}}"""
        )))
        // PCBW205 is a single object here rather than a list, and STATUSKOD maps to statusCode.
        assertEquals("E4", rsp.response!!.service!!.vodb!!.pcbw205.statusCode)
        // ResultCode is read as a Long.
        assertEquals(0L, rsp.response!!.service!!.resultInfo!!.resultCode)
    }
}
