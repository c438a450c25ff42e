/*
 * Response pairing a session string with an SebIdOrderInfo, both required.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class YouthSebIdActivationCodeRspD(
    val session: String,
    val orderInfo: SebIdOrderInfo
) {
    override fun toString(): String {
        var result = "{ "
        result += "session: " + session + ", "
        // orderInfo appears only as its hash code, not its contents.
        result += "orderInfo: " + orderInfo.hashCode()
        result += " }"
        return result
    }
}
