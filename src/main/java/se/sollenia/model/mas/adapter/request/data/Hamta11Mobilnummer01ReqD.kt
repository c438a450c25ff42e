package se.sollenia.model.mas.adapter.request.data

import com.squareup.moshi.JsonClass
import se.sollenia.model.mas.api.Hamta11Mobilnummer01_Service

@JsonClass(generateAdapter = true)
class Hamta11Mobilnummer01ReqD {
    /**
     * Must be set before toString or serialization, or the read throws.
     */
    lateinit var request: Hamta11Mobilnummer01_Service

    override fun toString(): String {
        // Only the hash code of the request is printed, not its content
        return "{ request: ${request.hashCode()} }"
    }
}
