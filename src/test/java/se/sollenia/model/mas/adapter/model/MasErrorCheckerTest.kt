/*
 * Tests the static checks in MasErrorChecker. hasError counts a transport error, an error body, a
 * failing result code such as 2001, or a status of 500 as failure, and takes the status as a
 * String or a number. hasErrorIgnoring lets one named result code through, and getMessageText
 * picks the text from an error's result info.
 */
package se.sollenia.model.mas.adapter.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import se.sollenia.model.framework.SignalError
import se.sollenia.model.mas.api.ResultInfo
import se.sollenia.model.mas.api.SebException

class MasErrorCheckerTest {
    /**
     * resultCode is nullable, so the helper can build a result with no code.
     */
    private fun result(code: Long?) = ResultInfo().apply { resultCode = code }

    @Test
    fun anAnswerFailsOnATransportErrorAnErrorBodyAResultCodeOrANonSuccessStatus() {
        assertFalse(MasErrorChecker.hasError(null, result(0), null, "200"))
        // An Int status works as well as a String one.
        assertFalse(MasErrorChecker.hasError(null, null, null, 204))
        // A null code with no status is not a failure.
        assertFalse(MasErrorChecker.hasError(null, result(null), null, null))
        assertTrue(MasErrorChecker.hasError(SignalError(), null, null, null))
        assertTrue(MasErrorChecker.hasError(null, null, SebException(), null))
        assertTrue(MasErrorChecker.hasError(null, result(2001), null, null))
        assertTrue(MasErrorChecker.hasError(null, null, null, "500"))
    }

    @Test
    fun anIgnoredResultCodeIsNoFailureButOtherFailuresStillCount() {
        // Ignoring 2000 clears only that code: 2001 still fails, and a transport error fails even
        // when the code is ignored.
        assertFalse(MasErrorChecker.hasErrorIgnoring(null, result(2000), null, "200", 2000))
        assertTrue(MasErrorChecker.hasErrorIgnoring(null, result(2001), null, "200", 2000))
        assertTrue(MasErrorChecker.hasErrorIgnoring(SignalError(), result(2000), null, "200", 2000))
    }

    @Test
    fun theServicesFirstMessageIsTheErrorsText() {
        val error = MasError(code = MasErrorCode.unspecified).apply {
            resultInfo = ResultInfo().apply {
                // The second message is empty, so the expected text can only come from the first
                // one.
                messages = listOf(ResultInfo.Message().apply { code = "K1"; text = "Kontot är spärrat" }, ResultInfo.Message())
            }
        }
        assertEquals("Kontot är spärrat", MasErrorChecker.getMessageText(error))
        // The default error carries no message text.
        assertEquals(null, MasErrorChecker.getMessageText(MasErrorChecker.defaultError()))
    }
}
