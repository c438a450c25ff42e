/*
 * Decodes a Tink search response into tinkTransactions and offers the transactions in its results
 * as a list.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import se.sollenia.model.mas.api.tink.TinkSearchResponse
import se.sollenia.model.mas.api.tink.TinkSearchResponseJsonAdapter

open class TinkTransactionsResult : StatusError() {
    /**
     * transactions is recomputed from this field on every read. It is null while this field or its
     * results is null; otherwise it drops entries without a transaction, so three results with one
     * missing give two.
     */
    var tinkTransactions: TinkSearchResponse? = null

    /** The transactions the search found (the categorizer's similar transactions). */
    val transactions get() = tinkTransactions?.results?.mapNotNull { it.transaction }
    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        tinkTransactions = TinkSearchResponseJsonAdapter(moshi).fromJson(reader)
    }

    final override fun toString() = "{ tinkTransactions: ${tinkTransactions?.hashCode()}, statusCode: $statusCode, contentLength: $contentLength, error: ${error?.hashCode()} }"
}
