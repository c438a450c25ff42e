/*
 * Reads BankID poll answers with the generated adapter and checks how toSebMbidStatus maps
 * authStatus, hint_code and an extra verification token. It also checks which answers isComplete
 * treats as finished.
 */
package mbid

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import se.sollenia.model.mas.adapter.model.SebMbidStatus
import se.sollenia.model.mas.jsonAdapters.MbidAuthStatusRspDJsonAdapter

/** The BankID poll answer as the login reads it: its status, and whether it ends the flow. */
class MbidStatusTest {
    private val adapter = MbidAuthStatusRspDJsonAdapter(Moshi.Builder().build())

    private fun flow(json: String) = adapter.fromJson(JsonReader.of(Buffer().writeUtf8(json)))

    @Test
    fun pollAnswersMapToTheLoginStatus() {
        assertEquals(SebMbidStatus.unknown, toSebMbidStatus(null))
        // PENDING splits on the hint: outstandingTransaction means the app has not started, and
        // userSign means it has the request.
        assertEquals(SebMbidStatus.appIsNotStarted, toSebMbidStatus(flow("""{"authStatus":"PENDING","hint_code":"outstandingTransaction"}""")))
        assertEquals(SebMbidStatus.appHasReceivedRequest, toSebMbidStatus(flow("""{"authStatus":"PENDING","hint_code":"userSign"}""")))
        assertEquals(SebMbidStatus.requestComplete, toSebMbidStatus(flow("""{"authStatus":"COMPLETE"}""")))
        // A verification token turns COMPLETE into needsVerification.
        assertEquals(SebMbidStatus.needsVerification, toSebMbidStatus(flow("""{"authStatus":"COMPLETE","extra_verification_token":"otp-1"}""")))
        assertEquals(SebMbidStatus.cancelledByUser, toSebMbidStatus(flow("""{"authStatus":"FAILED","hint_code":"userCancel"}""")))
        // FAILED with userCancel is a cancel, while FAILED with expiredTransaction is an internal
        // error.
        assertEquals(SebMbidStatus.internalError, toSebMbidStatus(flow("""{"authStatus":"FAILED","hint_code":"expiredTransaction"}""")))
    }

    @Test
    fun aProblemAnswerEndsTheFlow() {
        assertFalse(flow("""{"authStatus":"PENDING","hint_code":"started"}""").isComplete())
        // An answer with a title and status but no authStatus counts as finished.
        assertTrue(flow("""{"title":"SMS_WRONG_OTP_CODE","status":400}""").isComplete())
    }
}
