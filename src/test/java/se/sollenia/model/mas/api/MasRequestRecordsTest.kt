/*
 * Writes session and bunt request bodies through their explicit adapters and reads the signing
 * answers. Each request body nests its service under request. Select conditions are written as
 * Condition, VariableName and VariableValue. A bunt send writes only its signature, or an empty
 * object once its service is cleared. The answers give the checked bunt's task id, the OAuth code
 * and whether sending files needs a login.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import app.mas.request.Kolla11BuntskickaisofilftgResponse
import se.sollenia.model.mas.api.kollabunt02.Kolla11Bunt02RspD
import se.sollenia.model.mas2.api.OAuthAuthRspD
import se.sollenia.model.mas2.api.OAuthAuthRspDJsonAdapter
import se.sollenia.network.api.adapters.BigDecimalAdapter

/**
 * Session and bunt request bodies as their requests write them, and the signing answers as they
 * are read, with a Moshi like the app's (BigDecimalAdapter, KotlinJsonAdapterFactory last).
 */
class MasRequestRecordsTest {
    private val moshi = Moshi.Builder().add(BigDecimalAdapter).addLast(KotlinJsonAdapterFactory()).build()

    /**
     * Writes through a JsonWriter into a Buffer and reads the result back as text; a null value is
     * passed to the adapter as it is.
     */
    private fun <T> write(adapter: com.squareup.moshi.JsonAdapter<T>, value: T?): String =
        Buffer().also { adapter.toJson(com.squareup.moshi.JsonWriter.of(it), value) }.readUtf8()

    @Test
    fun sessionRequestsWriteTheirServiceUnderRequest() {
        val prolong = ProlongSessionReqD().apply {
            // The service is set first, so getService returns it for the select list.
            service = Prolong11Session01_Service()
            getService().selectList = listOf(Prolong11Session01_SelectType().apply {
                name = "SEB_KUND_NR"; condition = ConditionType.EQ; value = "19900101"
            })
        }
        // ConditionType.EQ is written as the string EQ.
        assertEquals(
            """{"request":{"Select":[{"Condition":"EQ","VariableName":"SEB_KUND_NR","VariableValue":"19900101"}]}}""",
            write(ProlongSessionReqDJsonAdapter(moshi), prolong))

        val init = Init11Session01ReqD().apply {
            service = Init11Session01_Service().apply { credentials = UserCredentials().apply { applicationId = "RFO" } }
        }
        // Only ApplicationId is set, and the unset credential fields do not appear in the body.
        assertEquals("""{"request":{"UserCredentials":{"ApplicationId":"RFO"}}}""", write(Init11Session01ReqDJsonAdapter(moshi), init))
    }

    @Test
    fun aBuntIsSentWithItsSignatureOrWithNoServiceToResend() {
        val signed = Utfor11Bunt01ReqD().apply { prepare("sig-1") }
        assertEquals("""{"request":{"Signature":"sig-1"}}""", write(Utfor11Bunt01ReqDJsonAdapter(moshi), signed))
        // prepare sets the signature, but setService(null) afterwards leaves no request key at
        // all.
        val ftg = Utfor11Buntftg01ReqD().apply { prepare("sig-2"); setService(null) }
        assertEquals("{}", write(Utfor11Buntftg01ReqDJsonAdapter(moshi), ftg))
        // Writing a null request through this adapter throws NullPointerException rather than
        // writing null.
        assertThrows(NullPointerException::class.java) { write(Utfor11Bunt01ReqDJsonAdapter(moshi), null) }
    }

    @Test
    fun readsTheSigningTaskOfACheckedBunt() {
        val adapter = moshi.adapter(Kolla11Bunt02RspD::class.java)
        val rsp = adapter.fromJson("""{"d":{"ResultInfo":{"ResultCode":0},"VODB":{"PCBW025":{"UPPDRAG_ID":"T-77"}}}}""")!!
        assertEquals("T-77", rsp.service.vodb.pcbw025.taskId)
        assertEquals(0L, rsp.service.resultInfo.resultCode)
        // An answer without the task leaves it null, which ends the signing run.
        assertNull(adapter.fromJson("""{"d":{"VODB":{}}}""")!!.service.vodb.pcbw025)
    }

    @Test
    fun oauthAnswerNeedsItsCode() {
        val adapter = OAuthAuthRspDJsonAdapter(moshi)
        val rsp = adapter.fromJson("""{"status":0,"code":"abc","state":"s"}""")!!
        assertEquals("abc", rsp.code)
        // Writing the answer back gives the same JSON, with its keys in the same order.
        assertEquals("""{"status":0,"code":"abc","state":"s"}""", write(adapter, rsp))
        // Without code the read throws, so the code is a required key.
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"status":0,"state":"s"}""") }
    }

    @Test
    fun checkedFilesTellWhetherALoginIsNeededWithItsNonceAndChallenge() {
        // The file names to check go as one comma-separated value, a.xml,b.xml, under FILESTOSEND.
        val check = Kolla11Buntskickaisofilftg01ReqD().apply {
            service = Kolla11Buntskickaisofilftg01_Service().apply {
                selects = listOf(Kolla11Buntskickaisofilftg01_SelectType().apply { key = "FILESTOSEND"; condition = ConditionType.EQ; value = "a.xml,b.xml" })
            }
        }
        assertEquals("""{"request":{"Select":[{"Condition":"EQ","VariableName":"FILESTOSEND","VariableValue":"a.xml,b.xml"}]}}""",
            write(Kolla11Buntskickaisofilftg01ReqDJsonAdapter(moshi), check))

        // The answer is parsed through the response class; AUTH_REQUIRED Y marks that a login is
        // needed, and NONCE and CHALLENGE come with it.
        val response = Kolla11BuntskickaisofilftgResponse(1)
        response.parseBody(moshi, com.squareup.moshi.JsonReader.of(Buffer().writeUtf8(
            """{"d":{"VODB":{"PCBW024":{"AUTH_REQUIRED":"Y","NONCE":"n1","CHALLENGE":"c1"}}}}""")))
        val pcbw = response.data!!.service.vodb.pcbw024
        assertEquals(listOf("Y", "n1", "c1"), listOf(pcbw.authRequired, pcbw.nonce, pcbw.challenge))
    }
}
