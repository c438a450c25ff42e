/*
 * Parses a body that is a top-level JSON array into a list of TinkPeriod objects, kept in periods
 * beside the StatusError fields.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import se.sollenia.model.mas.api.tink.TinkPeriod

open class TinkPeriodsResponse : StatusError() {

    var periods: List<TinkPeriod>? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        // MutableList::class.java is java.util.List at runtime, so Moshi resolves its built-in
        // collection adapter for a list of TinkPeriod elements.
        periods = moshi.adapter<List<TinkPeriod>?>(
            Types.newParameterizedType(
                MutableList::class.java,
                TinkPeriod::class.java
            )
        ).fromJson(reader)
    }

    final override fun toString() =
        "{ periods: ${periods?.hashCode()}, statusCode: $statusCode, contentLength: $contentLength, error: ${error?.hashCode()} }"

}
