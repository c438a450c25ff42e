/*
 * Checks how MasErrorMapper picks a MasErrorCode from a SignalError and an HTTP status. Each case
 * builds an error through the helper and maps it. Status 401 or 403 gives invalidSession whatever
 * the signal's own code. A network error with status 0 gives networkUnavailable. An unknown error
 * with 500 falls to technicalError and keeps the message.
 */
package se.sollenia.model.mas.adapter.model

import android.content.Context
import app.ui.binding.AppDependencies
import org.junit.Assert.assertEquals
import org.junit.Test
import se.sollenia.model.framework.SignalError
import se.sollenia.model.framework.SignalErrorCode

/** How the MAS2 calls' errors reach their views. */
class MasErrorMapperTest {
    /**
     * Every getter throws, so the mapping passes only if it never asks the dependencies for
     * anything.
     */
    private val mapper = MasErrorMapper(object : AppDependencies() {
        override fun getSessionAdapter() = throw UnsupportedOperationException()
        override fun getBackendAdapter(context: Context) = throw UnsupportedOperationException()
        override fun getSessionRepository() = throw UnsupportedOperationException()
        override fun getModelFactory() = throw UnsupportedOperationException()
        override fun getCreditAdapter() = throw UnsupportedOperationException()
    })

    private fun error(code: SignalErrorCode) = SignalError().apply { this.code = code; message = "m" }

    @Test
    fun anUnauthorisedAnswerEndsTheSessionAndOthersKeepTheirKind() {
        assertEquals(MasErrorCode.invalidSession, mapper.map(error(SignalErrorCode.unknown), 401).errorCode)
        assertEquals(MasErrorCode.invalidSession, mapper.map(error(SignalErrorCode.networkError), 403).errorCode)
        assertEquals(MasErrorCode.networkUnavailable, mapper.map(error(SignalErrorCode.networkError), 0).errorCode)
        val other = mapper.map(error(SignalErrorCode.unknown), 500)
        assertEquals(MasErrorCode.technicalError, other.errorCode)
        assertEquals("m", other.message)
    }
}
