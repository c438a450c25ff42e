/*
 * Checks MasError.fill, which sets the error kind from the parts of a failed answer that are
 * present. The parts are a SignalError, a ResultInfo, an exception body and a status string, plus
 * a request id. A ResultInfo with a message leaves the kind unspecified but keeps the message's
 * code and text.
 */
package se.sollenia.model.mas.adapter.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import se.sollenia.model.framework.SignalError
import se.sollenia.model.framework.SignalErrorCode
import se.sollenia.model.mas.api.ResultInfo
import se.sollenia.model.mas.api.SebException

/** How a failed backend answer fills the error the bunt screens are shown. */
class MasErrorTest {
    /**
     * Every part defaults to absent and the status to 200, so each case sets only the part it
     * tests.
     */
    private fun filled(error: SignalError? = null, info: ResultInfo? = null, body: SebException? = null, status: String? = "200") =
        MasError().apply { fill(error, info, body, status, "r1") }

    @Test
    fun theAnswersPartsDecideTheKindAndTheBackendCodeIsKept() {
        val result = ResultInfo().apply {
            resultCode = 2004L
            messages = listOf(ResultInfo.Message().apply { code = "PCB03A3"; text = "Väntar" })
        }
        val fromResult = filled(info = result)
        assertEquals(MasErrorCode.unspecified, fromResult.errorCode)
        assertEquals("PCB03A3", fromResult.code)
        assertEquals("Väntar", MasErrorChecker.getMessageText(fromResult))
        assertEquals("r1", fromResult.requestId)

        val network = SignalError().apply { code = SignalErrorCode.networkError; message = "offline" }
        assertEquals(MasErrorCode.networkUnavailable, filled(error = network).errorCode)
        // The status carries a leading space and still counts as 401.
        assertEquals(MasErrorCode.invalidSession, filled(status = " 401").errorCode)
        assertEquals(MasErrorCode.gatewayError, filled(body = SebException(), status = "500").errorCode)
        val bare = filled(status = "500")
        assertEquals(MasErrorCode.technicalError, bare.errorCode)
        // With no ResultInfo there is no backend code to keep.
        assertNull(bare.code)
    }
}
