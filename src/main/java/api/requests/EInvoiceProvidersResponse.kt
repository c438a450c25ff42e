/*
 * Receives the e-invoice provider search reply: parseBody decodes the JSON body into data, and
 * toString reports data by hashCode together with the inherited status code, content length and
 * error.
 */
package api.requests

import app.mas.request.StatusError
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import se.sollenia.model.mas2.api.EinvoiceProvidersRspD
import se.sollenia.model.mas2.api.EinvoiceProvidersRspDJsonAdapter

open class EInvoiceProvidersResponse(val client: Int) : StatusError() {
    var data: EinvoiceProvidersRspD? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        this.data = EinvoiceProvidersRspDJsonAdapter(moshi).fromJson(reader)
    }

    final override fun toString() = "{ data: ${data?.hashCode()}, client: $client, statusCode: $statusCode, contentLength: $contentLength, error: ${error?.hashCode()} }"
}
