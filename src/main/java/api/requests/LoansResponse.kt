/*
 * Reads the loans answer as a stream. parseBody walks the top-level object, parses the loans array
 * with a Moshi list adapter and skips every other field. An answer without loans, or with a null
 * loans value, leaves the list empty.
 */
package api.requests

import app.mas.response.ErrorResponse
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import se.sollenia.model.mas.api.PCBW2582

/** Answer of the loans call: {"loans": [...]}, one loan table row each. */
open class LoansResponse : ErrorResponse() {
    var loans: List<PCBW2582> = emptyList()

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        val adapter = moshi.adapter<List<PCBW2582>>(Types.newParameterizedType(List::class.java, PCBW2582::class.java))
        reader.beginObject()
        while (reader.hasNext()) {
            if (reader.nextName() == "loans") loans = adapter.fromJson(reader).orEmpty() else reader.skipValue()
        }
        reader.endObject()
    }
}
