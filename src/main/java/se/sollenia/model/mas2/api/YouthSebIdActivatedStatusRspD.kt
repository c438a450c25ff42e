/*
 * Response holding a single required status string, rendered as text in braces.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class YouthSebIdActivatedStatusRspD(
    val status: String
) {
    override fun toString(): String {
        var result = "{ "
        result += "status: " + status
        result += " }"
        return result
    }
}
