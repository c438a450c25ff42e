/*
 * Writes a CardVerificationReqData through CardVerificationRequest as the JSON body and reads it
 * back with the generated adapter. Writing follows the constructor's order of fields. Reading
 * skips unknown fields but needs every known one.
 */
package app.mas.request

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import se.sollenia.model.mas.api.CardVerificationReqData
import se.sollenia.model.mas.api.CardVerificationReqDataJsonAdapter

class CardVerificationRequestTest {

    /**
     * The fields appear in the same order as the constructor arguments, which is the order in
     * which the body is written.
     */
    private val json = """{"paymentAppProviderId":3,"paymentAppInstanceId":"inst","tokenUniqueReference":"tok",""" +
        """"accountPanSuffix":"1234","accountExpiry":"1228"}"""

    @Test
    fun theRequestWritesTheCardDataAsItsBody() {
        val buffer = Buffer()
        CardVerificationRequest(CardVerificationReqData(3, "inst", "tok", "1234", "1228")).writeBody(Moshi.Builder().build(), JsonWriter.of(buffer))
        assertEquals(json, buffer.readUtf8())
    }

    @Test
    fun readingBackNeedsEveryField() {
        val adapter = CardVerificationReqDataJsonAdapter(Moshi.Builder().build())
        // Adds an unknown "extra" field before the closing brace; the adapter skips it and still
        // reads the token.
        assertEquals("tok", adapter.fromJson(json.replace("}", ""","extra":1}"""))!!.tokenUniqueReference)
        // Removing the last field leaves the object without accountExpiry, which fromJson reports
        // as a JsonDataException naming that field.
        val missing = runCatching { adapter.fromJson(json.replace(""","accountExpiry":"1228"""", "")) }.exceptionOrNull()
        assertTrue(missing is JsonDataException && missing.message!!.contains("accountExpiry"))
    }
}
