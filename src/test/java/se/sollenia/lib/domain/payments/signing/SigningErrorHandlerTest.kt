/*
 * Checks SigningErrorHandler.toErrorResult, which turns a SigningException into a
 * SigningErrorResult. A backend code selects the specific error. Among the codes checked here,
 * only 8000 yields SigningBlocked instead of Failed. A null or unlisted code gives SigningFailed,
 * and Cancelled gives SigningCanceled.
 */
package se.sollenia.lib.domain.payments.signing

import org.junit.Assert.assertEquals
import org.junit.Test
import se.sollenia.lib.domain.payments.signing.SigningErrorHandler.SigningError
import se.sollenia.lib.domain.payments.signing.SigningErrorHandler.SigningErrorResult

class SigningErrorHandlerTest {

    @Test
    fun backendCodesPickTheErrorAndOnlyABlockedPaymentBlocksSigning() {
        assertEquals(SigningErrorResult.Failed(SigningError.SigningNotAuthorised), SigningErrorHandler.toErrorResult(SigningException.Failed(4300)))
        assertEquals(SigningErrorResult.Failed(SigningError.SigningNotAvailable), SigningErrorHandler.toErrorResult(SigningException.Failed(4400)))
        assertEquals(SigningErrorResult.Failed(SigningError.SigningLimitExceed), SigningErrorHandler.toErrorResult(SigningException.Failed(4900)))
        // Code 8000 is the only case here that produces the SigningBlocked result type.
        assertEquals(SigningErrorResult.SigningBlocked(SigningError.SigningBlockedPayment), SigningErrorHandler.toErrorResult(SigningException.Failed(8000)))
    }

    @Test
    fun unknownOrMissingCodesAreAPlainFailureAndCancellingIsItsOwn() {
        assertEquals(SigningErrorResult.Failed(SigningError.SigningFailed), SigningErrorHandler.toErrorResult(SigningException.Failed(null)))
        // The unlisted code 1234 falls back to the same SigningFailed as a missing code.
        assertEquals(SigningErrorResult.Failed(SigningError.SigningFailed), SigningErrorHandler.toErrorResult(SigningException.Failed(1234)))
        // Cancelling has no code and maps to its own SigningCanceled error.
        assertEquals(SigningErrorResult.Failed(SigningError.SigningCanceled), SigningErrorHandler.toErrorResult(SigningException.Cancelled))
    }
}
