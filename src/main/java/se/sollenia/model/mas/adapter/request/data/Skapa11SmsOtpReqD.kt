package se.sollenia.model.mas.adapter.request.data

import com.squareup.moshi.JsonClass
import se.sollenia.model.mas.api.Skapa11Smsotp_Service

@JsonClass(generateAdapter = true)
class Skapa11SmsOtpReqD {
    /**
     * toString and toJson both read this, so it must be assigned first.
     */
    lateinit var request: Skapa11Smsotp_Service

    override fun toString(): String {
        // Only the hash code of the request is printed, not its content
        return "{ request: ${request.hashCode()} }"
    }
}
