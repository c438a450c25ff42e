/*
 * Holds a list of loans that starts empty and can be replaced, and prints it for debugging; the
 * JSON adapter below fills it from JSON.
 */
package se.sollenia.model.mas.api.tink

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TinkLoansRspD {
    var loans = mutableListOf<MasTinkLoan>()

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("{")
        builder.append(" loans: ${loans}")
        builder.append(" }")
        return builder.toString()
    }
}
