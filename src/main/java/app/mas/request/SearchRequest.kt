/*
 * Builds a transaction search whose body is the given query, written by its generated adapter, and
 * sends it to the identified API service.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.tink.TinkSearchQuery
import se.sollenia.model.mas.api.tink.TinkSearchQueryJsonAdapter

/**
 * Searches the user's categorised transactions, beside the calendar periods of the same service.
 */
class SearchRequest(val query: TinkSearchQuery) : HttpRequest() {
    override val operationName: String get() = "search"

    /**
     * The two parts are joined without a separator, so a base of "B/" gives "B/search". The base
     * must therefore end with its own slash.
     */
    override fun url(): String = MasConfig.urlConfig.identifiedApiServiceUrl + path()
    override fun path(): String = "search"

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        TinkSearchQueryJsonAdapter(moshi).toJson(writer, query)
    }

    /**
     * Unlike the MAS requests, this prints the query itself rather than a hash code.
     */
    override fun toString() = "{ query: $query }"
}
