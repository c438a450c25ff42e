/*
 * Checks the two login-code verification requests. OtpVerifyRequest posts the SMS code to the
 * configured base URL plus "/sms/v3/verifications", and DigipassVerifyRequest posts the user id
 * with the device code. The body helper serialises any HttpRequest into a buffer with a plain
 * Moshi, so the expected strings show exactly what writeBody emits.
 */
package app.mas.request

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.DigipassVerifyReqD
import se.sollenia.model.mas.api.DigipassVerifyReqDJsonAdapter
import se.sollenia.model.mas2.api.OtpVerifyReqD

class LoginCodeRequestsTest {

    /**
     * writeBody writes straight into the buffer, which is then read out as UTF-8 text.
     */
    private fun body(request: HttpRequest): String =
        Buffer().also { request.writeBody(Moshi.Builder().build(), JsonWriter.of(it)) }.readUtf8()

    @Test
    fun theSmsCodeIsPostedToTheVerifications() {
        val request = OtpVerifyRequest(OtpVerifyReqD().apply { otp = "123456" })
        assertEquals(HttpRequest.Method.post, request.method())
        // The expected URL is built from MasConfig.urlConfig.baseUrl, so it follows whichever
        // environment MasConfig has selected.
        assertEquals(MasConfig.urlConfig.baseUrl + "/sms/v3/verifications", request.url())
        assertEquals("""{"otp":"123456"}""", body(request))
    }

    @Test
    fun theDeviceCodeIsPostedWithTheUserId() {
        val request = DigipassVerifyRequest(DigipassVerifyReqD().apply { userId = "7001011234"; code = "998877" })
        assertEquals(HttpRequest.Method.post, request.method())
        // userId is written before code.
        assertEquals("""{"userId":"7001011234","code":"998877"}""", body(request))
        // A body without code cannot be read back: the generated adapter throws a
        // JsonDataException that names the missing field.
        val missing = runCatching { DigipassVerifyReqDJsonAdapter(Moshi.Builder().build()).fromJson("""{"userId":"7001011234"}""") }
            .exceptionOrNull()
        assertTrue(missing is JsonDataException && missing.message!!.contains("code"))
    }
}
