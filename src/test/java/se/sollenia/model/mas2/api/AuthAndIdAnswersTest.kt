/*
 * Checks how BankID status, one-time code and youth ID answers are read by a Moshi that has only
 * the reflective Kotlin factory. A status answer goes through MbidAuthStatusResponse.parseBody.
 * The same data object keeps either the flow fields or a problem body's title, status and detail.
 * The one-time code records are read by their generated adapters, and their hasFailed and
 * isComplete checks are tried on success and problem bodies. Youth ID lists and orders are read
 * last.
 */
package se.sollenia.model.mas2.api

import api.requests.OrderYouthIdResponse
import api.requests.YouthSebIdsResponse
import app.mas.request.MbidAuthStatusResponse
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Test

/** The BankID status and youth digital ID answers as their responses read them. */
class AuthAndIdAnswersTest {
    private val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

    private fun reader(json: String) = JsonReader.of(Buffer().writeUtf8(json))

    @Test
    fun authStatusCarriesTheFlowOrTheProblemOfAFailedCall() {
        val running = MbidAuthStatusResponse(0, 1)
        // The snake_case keys map to hintCode and autoStartToken; the unknown extra key is
        // skipped.
        running.parseBody(moshi, reader("""{"hint_code":"outstandingTransaction","auto_start_token":"ast","authStatus":"PENDING","extra":1}"""))
        assertEquals("outstandingTransaction", running.data!!.hintCode)
        assertEquals("ast", running.data!!.autoStartToken)
        // A running flow leaves the error fields null.
        assertNull(running.data!!.errorTitle)

        val failed = MbidAuthStatusResponse(0, 1)
        // A problem body fills errorTitle, httpErrorStatus and errorDetail from title, status and
        // detail; type is not checked.
        failed.parseBody(moshi, reader("""{"title":"SMS_WRONG_OTP_CODE","status":400,"type":"about:blank","detail":"Fel kod"}"""))
        assertEquals("SMS_WRONG_OTP_CODE", failed.data!!.errorTitle)
        assertEquals(400, failed.data!!.httpErrorStatus)
        assertEquals("Fel kod", failed.data!!.errorDetail)
    }

    @Test
    fun aFailedOneTimeCodeCheckNamesItsProblem() {
        // title becomes errorCode and detail becomes errorMessage; the unknown x key is skipped.
        val failed = OtpVerifyRspDJsonAdapter(moshi).fromJson("""{"title":"SMS_WRONG_OTP_CODE","status":400,"detail":"Fel kod","x":1}""")!!
        assertEquals("SMS_WRONG_OTP_CODE", failed.errorCode)
        assertEquals("Fel kod", failed.errorMessage)
        assertTrue(failed.hasFailed())
        // An empty object reads as not failed.
        assertFalse(OtpVerifyRspDJsonAdapter(moshi).fromJson("{}")!!.hasFailed())
    }

    @Test
    fun aOneTimeCodeOrderGivesThePhoneOrItsProblem() {
        val sent = OtpPhoneNumberRspDJsonAdapter(moshi).fromJson("""{"phoneNumber":"070-1234567"}""")!!
        assertEquals("070-1234567", sent.phoneNumber)
        // A body with only a phone number counts as not complete.
        assertFalse(sent.isComplete())
        val failed = OtpPhoneNumberRspDJsonAdapter(moshi).fromJson("""{"title":"SMS_PHONE_NUMBER_NOT_FOUND","status":404}""")!!
        assertEquals("SMS_PHONE_NUMBER_NOT_FOUND", failed.errorTitle)
        // A problem title counts as complete, so isComplete is true on the failure path here and
        // false on the success path above.
        assertTrue(failed.isComplete())
    }

    @Test
    fun youthIdsAreReadWithThePersonTheyBelongTo() {
        val response = YouthSebIdsResponse(1)
        // personInfo is a nested object and ids is a list, each entry carrying its own status.
        response.parseBody(moshi, reader("""{"session":"s1","personInfo":{"name":"Kim","personalNumber":"201001011234"},""" +
            """"ids":[{"id":"i1","requestId":"r1","issueDate":"2026-01-02","status":"ACTIVE","displayName":"Kim"}]}"""))
        val data = response.data!!
        assertEquals("Kim", data.personInfo.name)
        assertEquals(listOf("ACTIVE"), data.ids.map { it.status })

        val order = OrderYouthIdResponse(1)
        // An order answer keeps the activation code as a string.
        order.parseBody(moshi, reader("""{"session":"s2","activationCode":"123456"}"""))
        assertEquals("123456", order.data!!.activationCode)
    }
}
