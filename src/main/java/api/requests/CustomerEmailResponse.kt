/*
 * Receives the customer email reply from the alroLia service and decodes the JSON body into data
 * with the generated adapter; status code, content length and error are inherited.
 */
package api.requests

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import se.sollenia.model.mas2.api.Mas2AlroLiaBaseResponse
import se.sollenia.model.mas2.api.Mas2AlroLiaCustomerEmailRspD
import se.sollenia.model.mas2.api.Mas2AlroLiaCustomerEmailRspDJsonAdapter

open class CustomerEmailResponse(val client: Int) : Mas2AlroLiaBaseResponse() {
    var data: Mas2AlroLiaCustomerEmailRspD? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        this.data = Mas2AlroLiaCustomerEmailRspDJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * code and details are printed as the literal text null, not read from the response.
     */
    final override fun toString() = "{ data: ${data?.hashCode()}, client: $client, code: null, details: null, statusCode: $statusCode, contentLength: $contentLength, error: ${error?.hashCode()} }"
}
