/*
 * Holds a parsed InvolvedParties reply. parseBody fills data through the generated Moshi adapter,
 * and toString reports hash codes of data and the inherited error instead of their contents.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import app.mas.response.ErrorResponse
import se.sollenia.model.mas2.api.InvolvedParties
import se.sollenia.model.mas2.api.InvolvedPartiesJsonAdapter

open class InvolvedPartiesResponse :
    ErrorResponse() {
    var data: InvolvedParties? = null

    /**
     * A new adapter is built on each call, and any earlier data is overwritten.
     */
    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = InvolvedPartiesJsonAdapter(moshi).fromJson(reader)
    }

    final override fun toString(): String {
        return "{ data: ${data?.hashCode()}, error: ${error?.hashCode()} }"
    }
}
