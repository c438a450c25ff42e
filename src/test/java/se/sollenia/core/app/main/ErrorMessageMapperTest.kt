/*
 * Runs ErrorMessageMapper.toErrorResult over each kind of MasError. No error, or an aborted one,
 * yields null. Known codes yield their own string resources. A service message takes its title and
 * text from the code's overrides, then the service text, then the generic strings. Other errors
 * fall back to their own message or the unknown-error title. The mapper reads its strings from the
 * Robolectric application.
 */
package se.sollenia.core.app.main

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.model.mas.api.ResultInfo
import se.sollenia.ungdom.R

@RunWith(RobolectricTestRunner::class)
class ErrorMessageMapperTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val mapper = ErrorMessageMapper(context)

    /**
     * Builds an error as a service reply carries it: a ResultInfo with a single message holding
     * the given code and text.
     */
    private fun serviceError(code: MasErrorCode, messageCode: String, text: String?) =
        MasError(code = code).apply {
            resultInfo = ResultInfo().apply {
                messages = listOf(ResultInfo.Message().apply { this.code = messageCode; this.text = text })
            }
        }

    @Test
    fun noErrorOrAnAbortedOneShowsNothing() {
        assertNull(mapper.toErrorResult(null))
        assertNull(mapper.toErrorResult(MasError(code = MasErrorCode.aborted)))
    }

    @Test
    fun knownCodesShowTheirOwnTextsAndTheDiscontinuedVersionNamesItsDialog() {
        val network = mapper.toErrorResult(MasError(code = MasErrorCode.networkUnavailable))!!
        assertEquals(context.getString(R.string.error_network_error_title), network.getDisplayName(context))
        assertEquals(context.getString(R.string.error_network_error_message), network.getDescription(context))
        // The network error has no identifier. Only the discontinued version below carries one,
        // the name of its code.
        assertNull(network.identifier)

        val discontinued = mapper.toErrorResult(MasError(code = MasErrorCode.discontinuedAppVersion))!!
        assertEquals("discontinuedAppVersion", discontinued.identifier)
    }

    @Test
    fun aServiceMessageUsesTheOverridesForItsCodeThenTheServiceTextThenTheGenericText() {
        // Writes into the mapper's own override maps: code K1 gets the title "Spärrat" and an
        // empty message. The empty message override leaves the service's own text as the
        // description.
        ErrorMessageMapper.putMessage(mapper.titleOverrides, mapper.messageOverrides, "K1", "Spärrat", "")
        val overridden = mapper.toErrorResult(serviceError(MasErrorCode.unspecified, "K1", "Kontot är spärrat"))!!
        assertEquals("Spärrat", overridden.getDisplayName(context))
        assertEquals("Kontot är spärrat", overridden.getDescription(context))

        // K2 has no override and no text, so the generic title and message are used. The details
        // are appended after a newline, giving "<generic message>\nref 42".
        val plain = mapper.toErrorResult(serviceError(MasErrorCode.unspecified, "K2", null).apply { details = "ref 42" })!!
        assertEquals(mapper.genericErrorTitle, plain.getDisplayName(context))
        assertEquals(mapper.genericErrorMessage + "\nref 42", plain.getDescription(context))
    }

    @Test
    fun otherErrorsShowTheirOwnMessageElseTheUnknownErrorText() {
        // With no code but a message, the title is the generic one and the description is that
        // message.
        val withMessage = mapper.toErrorResult(MasError(message = "Try later"))!!
        assertEquals(mapper.genericErrorTitle, withMessage.getDisplayName(context))
        assertEquals("Try later", withMessage.getDescription(context))

        // With neither code nor message, the title is the unknown-error one, while the description
        // is still the generic message.
        val unknown = mapper.toErrorResult(MasError())!!
        assertEquals(context.getString(R.string.error_unknown_error_title), unknown.getDisplayName(context))
        assertEquals(mapper.genericErrorMessage, unknown.getDescription(context))
    }
}
