package se.sollenia.model.mas.adapter.model

import android.os.Parcel
import android.os.Parcelable
import se.sollenia.model.framework.SignalError
import se.sollenia.model.framework.SignalErrorCode
import se.sollenia.model.mas.api.ResultInfo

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
        if (error != null) message = error.message
        errorCode = if (status == 401 || status == 403) MasErrorCode.invalidSession
        else if (error != null) codeOf(error) else MasErrorCode.technicalError
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(errorCode?.name)
        parcel.writeString(details)
        parcel.writeString(requestId)
    }

    override fun toString(): String =
        "{ errorCode: $errorCode, title: $title, message: $message, details: $details }"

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
            }

            override fun newArray(size: Int): Array<MasError?> = arrayOfNulls(size)
        }
    }
}
