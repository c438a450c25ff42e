/*
 * Collects the reply to the Hamta01Betalunderlag01 call: parseBody decodes the JSON body into
 * data, and readHeaders copies three response headers into the status, statusMessage and requestId
 * fields inherited from SebStatusResponse.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response

import se.sollenia.model.mas.api.GetPaymentMaterialRspData
import se.sollenia.model.mas.api.GetPaymentMaterialRspDataJsonAdapter

open class GetPaymentMaterialResponse(val clientId: Int): SebStatusResponse() {
    var data: GetPaymentMaterialRspData? = null
    override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = GetPaymentMaterialRspDataJsonAdapter(moshi).fromJson(reader)
    }
    override fun readHeaders(response: Response) {
        // okhttp returns every value of the named header, or an empty list when it is absent. Only
        // the first value is kept, and a missing header leaves the field unchanged.
        response.headers("SEBStatus").let {
            if (!it.isEmpty())
                status = it[0]
        }
        response.headers("SEBStatusMessage").let {
            if (!it.isEmpty())
                statusMessage = it[0]
        }
        response.headers("Requestid").let {
            if (!it.isEmpty())
                requestId = it[0]
        }
    }
    override fun toString(): String = "{ data: ${data?.hashCode()}, client: $clientId, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
}
