package se.sollenia.model.mas.adapter.model

import android.os.Parcel
import android.os.Parcelable
import logging.TimberLogger
import se.sollenia.model.framework.SignalError
import se.sollenia.model.framework.SignalErrorCode
import se.sollenia.model.mas.api.ResultInfo
import se.sollenia.model.mas.api.SebException

/**
 * An error of a backend call as the app shows it: its code, a title and message to show, the
 * details and result behind it, and the transport failure it came from, if any.
 */
open class MasError(
    var title: String? = null,
    override var message: String? = null,
    code: MasErrorCode? = null
) : Exception(), Parcelable {
    var errorCode: MasErrorCode? = code
    var signalError: SignalError? = null
    var resultInfo: ResultInfo? = null
    var details: String? = null
    var requestId: String? = null
    /** The backend's own code of the failure (the first result message's, e.g. "PCB03A3"). */
    var code: String? = null
    /** The HTTP status of the failed call; 0 when it had none. */
    var httpStatusCode: Int = 0

    /** The same status, under the name the ID screens read it by (SebIdInputFragment). */
    val statusCode: Int
        get() = httpStatusCode

    /** The message to show, under the name the push onboarding sets it by. */
    var body: String?
        get() = message
        set(value) { message = value }

    /** The message to show, as the savings overview reads it for a maintenance notice. */
    val bodyMessage: String? get() = message

    /**
     * The error of a failed transport: a network failure is networkUnavailable, any other failure a
     * technicalError.
     */
    constructor(error: SignalError) : this(null, error.message, codeOf(error)) {
        signalError = error
    }

    /**
     * Takes the code of a failed call from its HTTP status: 401 and 403 mean the session is no
     * longer valid; any other status keeps the code of the transport failure.
     */
    fun setStatus(error: SignalError?, status: Int) {
        signalError = error
        httpStatusCode = status
        if (error != null) message = error.message
        errorCode = if (status == 401 || status == 403) MasErrorCode.invalidSession
        else if (error != null) codeOf(error) else MasErrorCode.technicalError
    }

    /**
     * Fills this error from a failed backend answer: its transport failure, result, error body,
     * status (SEBStatus, e.g. "500") and request id. A transport failure or a 401/403 status is
     * taken as [setStatus] takes it; else an error body is a gatewayError, a result whose first message
     * has the bank's wrong-code status (E6, as BuntOtpAdapter reads the bank's codes) is otpWrongCode,
     * which the signing screen reads as a refused code; any other result that tells of a failure is
     * unspecified (its first message's code is shown through [code]), anything else a technicalError.
     */
    fun fill(error: SignalError?, info: ResultInfo?, exception: SebException?, status: String?, requestId: String?) {
        this.requestId = requestId
        resultInfo = info
        code = info?.messages?.firstOrNull()?.code
        val httpStatus = status?.trim()?.toIntOrNull() ?: 0
        httpStatusCode = httpStatus
        if (error != null || httpStatus == 401 || httpStatus == 403) {
            setStatus(error, httpStatus)
        } else {
            errorCode = when {
                exception != null -> MasErrorCode.gatewayError
                // A wrong code (a signature's or an OTP's), as BuntOtpAdapter reads the E6 codes.
                code?.startsWith("E6") == true -> MasErrorCode.otpWrongCode
                code != null || (info?.resultCode ?: 0L) != 0L -> MasErrorCode.unspecified
                else -> MasErrorCode.technicalError
            }
        }
    }

    /** Reports this error to the app's log before it is handed to a view. */
    fun report() = TimberLogger.w(this, "MAS error %s (%s), request %s", errorCode, code, requestId)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(errorCode?.name)
        parcel.writeString(details)
        parcel.writeString(requestId)
        parcel.writeString(code)
    }

    override fun toString(): String =
        "{ errorCode: $errorCode, code: $code, title: $title, message: $message, details: $details }"

    companion object {
        private fun codeOf(error: SignalError): MasErrorCode =
            if (error.code == SignalErrorCode.networkError) MasErrorCode.networkUnavailable
            else MasErrorCode.technicalError

        @JvmStatic
        fun fromSignal(error: SignalError): MasError = MasError(error)

        @JvmStatic
        fun fromSignalError(error: SignalError, requestId: String?): MasError =
            MasError(error).also { it.requestId = requestId }

        @JvmStatic
        fun fromStatus(error: SignalError, status: Int): MasError =
            MasError().also { it.setStatus(error, status) }

        /**
         * True when the error ended the session, so the user has to log in again.
         */
        @JvmStatic
        fun isLoggedOut(error: MasError): Boolean = error.errorCode == MasErrorCode.invalidSession

        @JvmField
        val CREATOR = object : Parcelable.Creator<MasError> {
            override fun createFromParcel(parcel: Parcel) = MasError(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()?.let { MasErrorCode.valueOf(it) }
            ).apply {
                details = parcel.readString()
                requestId = parcel.readString()
                code = parcel.readString()
            }

            override fun newArray(size: Int): Array<MasError?> = arrayOfNulls(size)
        }
    }
}
