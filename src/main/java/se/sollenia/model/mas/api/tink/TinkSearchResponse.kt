/*
 * A search response with a required count, a BigDecimal net amount and the TinkSearchQuery passed
 * in through the constructor. periodAmounts and results start as empty mutable lists. toString
 * prints only the query's hashCode, not its fields.
 */
package se.sollenia.model.mas.api.tink

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
class TinkSearchResponse(
    val count: Int,
    val net: BigDecimal,
    val query: TinkSearchQuery,
) {
    var periodAmounts = mutableListOf<TinkStringDoublePair>()
    var results = mutableListOf<TinkSearchResult>()

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("{")
        builder.append(" count: ${count}, net: ${net}, periodAmounts: ${periodAmounts}, query: ${query.hashCode()}, results: ${results}")
        builder.append(" }")
        return builder.toString()
    }
}
