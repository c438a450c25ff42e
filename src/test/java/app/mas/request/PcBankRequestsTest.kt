/*
 * Builds the PG check operation of PC_BANK and runs its request body and its response parsing
 * through the Moshi the app uses. CheckPgRequest takes the record and a client id; its URL ends in
 * the operation's "PC_Bank…asmx/Execute" path, and its method is POST. CheckPgResponse, given the
 * same client id, reads the answer's record into data.response. Field names on the wire are in
 * PascalCase.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.CheckPgReqData
import se.sollenia.model.mas.api.Hamta01VerPG01_Service
import se.sollenia.model.mas.api.ResultInfo

class PcBankRequestsTest {

    /** As the app builds it: Kotlin records through kotlin-reflect. */
    private val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

    /** A PC_BANK operation posts its record under "request" and reads the answer's "d" (and the error's "X"). */
    @Test
    fun checkingAPlusgiroNumberPostsTheRecordAndReadsTheAnswer() {
        // Only ResultInfo.ResultCode is set; the other fields stay null.
        val request = CheckPgRequest(CheckPgReqData().apply { request = Hamta01VerPG01_Service().apply { resultInfo = ResultInfo().apply { resultCode = 0 } } }, 1)
        assertTrue(request.url().endsWith("/PC_BankHamta01VerPG01.asmx/Execute"))
        assertEquals(HttpRequest.Method.post, request.method())
        val body = Buffer()
        // use closes the writer once writeBody returns, so the whole document is in the buffer
        // before it is read.
        JsonWriter.of(body).use { request.writeBody(moshi, it) }
        // Null fields are left out of the body, so only the set result code appears under
        // "request".
        assertEquals("""{"request":{"ResultInfo":{"ResultCode":0}}}""", body.readUtf8())

        val response = CheckPgResponse(1)
        response.parseBody(moshi, JsonReader.of(Buffer().writeUtf8("""{"d":{"ResultInfo":{"ResultCode":2,"Messages":[{"Code":"PG1","Text":"Okänt nummer"}]}},"X":{}}""")))
        // ResultCode is read as a Long, so the expected value is 2L. The messages list keeps each
        // Code and Text, and the non-ASCII text survives the UTF-8 round trip.
        assertEquals(2L, response.data!!.response.resultInfo.resultCode)
        assertEquals("Okänt nummer", response.data!!.response.resultInfo.messages!!.single().text)
    }
}
