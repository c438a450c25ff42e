package se.sollenia.model.mas.adapter.model

import se.sollenia.model.framework.SignalError
import se.sollenia.model.mas.api.ResultInfo
import se.sollenia.model.mas.api.SebException

/**
 * Tells whether a backend answer failed, from the parts that can carry a failure: the transport
 * error, the service's result code, the error body and the status of the answer; and gives the
 * errors and texts that the failures are shown with.
 */
object MasErrorChecker {

    /**
     * True when the call failed in transport, sent an error body, reported a result code other than
     * 0, or has a status outside 200-299 (the answers' status as a number, e.g. "200" or 204).
     */
    @JvmStatic
    fun hasError(error: SignalError?, info: ResultInfo?, exception: SebException?, status: Any?): Boolean =
        error != null || exception != null || (info?.resultCode ?: 0L) != 0L ||
            (status != null && status.toString().toIntOrNull() !in 200..299)

    /** As [hasError], except that the result code [ignoredCode] does not count as a failure. */
    @JvmStatic
    fun hasErrorIgnoring(error: SignalError?, info: ResultInfo?, exception: SebException?, status: Any?, ignoredCode: Long): Boolean =
        hasError(error, if (info?.resultCode == ignoredCode) null else info, exception, status)

    /** The error a task fails with when no answer tells more. */
    @JvmStatic
    fun defaultError(): MasError = MasError(code = MasErrorCode.technicalError)

    /** The error of an answer that cannot be told apart from others. */
    @JvmStatic
    fun unknownError(): MasError = MasError(code = MasErrorCode.unspecified)

    /** The text of the first message the service gave with the error, if any. */
    @JvmStatic
    fun getMessageText(error: MasError): String? = error.resultInfo?.messages?.firstOrNull()?.text

    /** The message that the gateway sent with the error, if any. */
    @JvmStatic
    fun getGatewayMessage(error: MasError): String? = error.message
}
