/*
 * A StatusError response carrying only a client number; parseBody decodes the JSON body into data
 * through a newly built generated adapter on each call.
 */
package api.requests

import app.mas.request.StatusError
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import se.sollenia.model.mas2.api.EinvoiceServiceAgreementRspD
import se.sollenia.model.mas2.api.EinvoiceServiceAgreementRspDJsonAdapter

open class EinvoiceServiceAgreementResponse(val client: Int) : StatusError() {

    var data: EinvoiceServiceAgreementRspD? = null

    final override fun parseBody(moshi: Moshi, jsonReader: JsonReader) {
        data = EinvoiceServiceAgreementRspDJsonAdapter(moshi).fromJson(jsonReader)
    }

    /**
     * Shows hash codes of data and error, not their contents, beside the plain fields.
     */
    final override fun toString(): String {
        return """{ data: ${data?.hashCode()}, client: $client, statusCode: $statusCode, contentLength: $contentLength, error: ${error?.hashCode()} }"""
    }
}
