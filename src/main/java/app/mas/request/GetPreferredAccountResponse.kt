/*
 * Turns a reply into data plus status fields. parseBody decodes the JSON body with the generated
 * adapter, and readHeaders takes SEBStatus, SEBStatusMessage and Requestid into inherited fields.
 * client is fixed at construction and echoed by toString.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.GetPreferredAccountRspData
import se.sollenia.model.mas.api.GetPreferredAccountRspDataJsonAdapter

open class GetPreferredAccountResponse(
    val client: Int
) : SebStatusResponse() {
    /**
     * Stays null until parseBody has run, and toString then prints null for it.
     */
    var data: GetPreferredAccountRspData? = null
    final override fun parseBody(
        moshi: Moshi,
        reader: JsonReader
    ) {
        data = GetPreferredAccountRspDataJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * Only the first value of each header is kept, and a missing header leaves the inherited field
     * untouched.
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

    final override fun toString() =
        "{ data: ${data?.hashCode()}, client: $client, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
}
