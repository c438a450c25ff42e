/*
 * A mutable set of optional search parameters, all null until assigned. It holds string lists for
 * accounts and categories, startDate and endDate as Long values, limit and offset as Int values,
 * order and sort and queryString strings, and an includeUpcoming flag. toString lists every field.
 */
package se.sollenia.model.mas.api.tink

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TinkSearchQuery {
    var accounts: MutableList<String>? = null
    var endDate: Long? = null
    var includeUpcoming: Boolean? = null
    var limit: Int? = null
    var offset: Int? = null
    var order: String? = null
    var queryString: String? = null
    var sort: String? = null
    var startDate: Long? = null
    var categories: MutableList<String>? = null

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("{")
        builder.append(" accounts: ${accounts}, endDate: ${endDate}, includeUpcoming: ${includeUpcoming}, limit: ${limit}, offset: ${offset}, order: ${order}, queryString: ${queryString}, sort: ${sort}, startDate: ${startDate}, categories: ${categories}")
        builder.append(" }")
        return builder.toString()
    }
}
