/*
 * Response carrying a session, a PersonInfo and a mutable list of SebId that starts empty and is
 * rendered as text after the other fields.
 */
package se.sollenia.model.mas2.api

import androidx.activity.result.StringAndViewHelpers
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class YouthSebIdsRspD(
    val session: String,
    val personInfo: PersonInfo
) {
    var ids: MutableList<SebId> = ArrayList()
    override fun toString(): String {
        var result = "{ "
        result += "session: " + session + ", "
        // personInfo is printed only as its hash code.
        result += "personInfo: " + personInfo.hashCode() + ", "
        result += "ids: "
        return StringAndViewHelpers.appendToAndBuild(ids, StringBuilder(result), " }")
    }
}
