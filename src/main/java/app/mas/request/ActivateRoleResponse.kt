/*
 * Turns a role-activation reply into data plus status fields. parseBody decodes the JSON body with
 * the generated adapter, and readHeaders copies three status headers into fields inherited from
 * SebStatusResponse. Both are final, so subclasses of this open class keep this parsing.
 */
package app.mas.request

import ml.CompanyInfo
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.ActivateRoleRspData
import se.sollenia.model.mas.api.ActivateRoleRspDataJsonAdapter

open class ActivateRoleResponse(
    val role: CompanyInfo
) : SebStatusResponse() {
    var data: ActivateRoleRspData? = null
    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = ActivateRoleRspDataJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * Only the first value of each header is kept. OkHttp's headers() returns an empty list for an
     * absent header, so the field keeps whatever it held before.
     */
    final override fun readHeaders(response: Response) {
        response.headers("SEBStatus").run {
            if (isNotEmpty()) status = this[0]
        }
        response.headers("SEBStatusMessage").run {
            if (isNotEmpty()) statusMessage = this[0]
        }
        response.headers("Requestid").run {
            if (isNotEmpty()) requestId = this[0]
        }
    }

    final override fun toString() = "{ data: ${data?.hashCode()}, role: ${role.hashCode()}, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
}
