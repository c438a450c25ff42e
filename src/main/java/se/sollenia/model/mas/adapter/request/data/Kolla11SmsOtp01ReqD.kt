package se.sollenia.model.mas.adapter.request.data

import com.squareup.moshi.JsonClass
import se.sollenia.model.mas.api.Kolla11Smsotp01_Service

@JsonClass(generateAdapter = true)
class Kolla11SmsOtp01ReqD {
    /**
     * Must be assigned before toString or toJson, which both read it.
     */
    lateinit var request: Kolla11Smsotp01_Service

    override fun toString(): String {
        // Only the hash code of the request is printed, not its content
        return "{ request: ${request.hashCode()} }"
    }
}
