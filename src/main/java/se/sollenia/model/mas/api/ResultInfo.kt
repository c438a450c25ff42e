package se.sollenia.model.mas.api

import com.squareup.moshi.Json

/**
 * The outcome that the backend reports beside a service answer: its result code and the messages
 * that explain it.
 */
class ResultInfo {
    @Json(name = "ResultCode") var resultCode: Long? = null
    @Json(name = "Messages") var messages: List<Message>? = null

    /**
     * One message of a result: its code and its text.
     */
    class Message {
        @Json(name = "Code") var code: String = ""
        @Json(name = "Text") var text: String? = null
    }
}
