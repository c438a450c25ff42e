/*
 * A StatusError response that keeps the provider and client given at construction and, in
 * parseBody, decodes the JSON body into data with a new generated adapter.
 */
package api.requests

import app.mas.request.StatusError
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import se.sollenia.model.mas2.adapter.tools.EinvoiceProvider
import se.sollenia.model.mas2.api.EinvoiceTicketRspD
import se.sollenia.model.mas2.api.EinvoiceTicketRspDJsonAdapter

open class EinvoiceTicketResponse(
    val provider: EinvoiceProvider,
    val client: Int
) : StatusError() {

    var data: EinvoiceTicketRspD? = null

    final override fun parseBody(moshi: Moshi, jsonReader: JsonReader) {
        data = EinvoiceTicketRspDJsonAdapter(moshi).fromJson(jsonReader)
    }

    /**
     * Provider, data and error appear as hash codes, not contents.
     */
    final override fun toString(): String {
        return """{ data: ${data?.hashCode()}, provider: ${provider.hashCode()}, client: $client, statusCode: $statusCode, contentLength: $contentLength, error: ${error?.hashCode()} }"""
    }


}
