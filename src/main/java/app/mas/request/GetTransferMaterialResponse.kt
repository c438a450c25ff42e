/*
 * Decodes the reply to a transfer material request. The body is read into data by
 * GetTransferMaterialRspDataJsonAdapter, and the status, status message and request id headers
 * fill fields inherited from SebStatusResponse.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.GetTransferMaterialRspData
import se.sollenia.model.mas.api.GetTransferMaterialRspDataJsonAdapter

open class GetTransferMaterialResponse(val clientId: Int): SebStatusResponse() {
    var data: GetTransferMaterialRspData? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = GetTransferMaterialRspDataJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * Each header keeps only its first value, and an absent header leaves the inherited field
     * untouched.
     */
    final override fun readHeaders(response: Response) {
        response.headers("SEBStatus").let { if (it.isNotEmpty()) status = it[0] }
        response.headers("SEBStatusMessage").let { if (it.isNotEmpty()) statusMessage = it[0] }
        response.headers("Requestid").let { if (it.isNotEmpty()) requestId = it[0] }
    }

    final override fun toString(): String {
        // Hash codes stand in for data and error, so their contents never appear in this string.
        return "{ data: ${data?.hashCode()}, client: $clientId, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
    }
}
