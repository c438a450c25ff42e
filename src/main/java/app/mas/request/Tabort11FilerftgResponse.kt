/*
 * Holds the reply to a Tabort11Filerftg01 call. parseBody decodes the JSON body into responseData,
 * and readHeaders sets status, statusMessage and requestId from headers. The client number comes
 * from the constructor and is reported by toString.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.Tabort11Filerftg01RspD
import se.sollenia.model.mas.api.Tabort11Filerftg01RspDJsonAdapter

open class Tabort11FilerftgResponse(val client: Int) : SebStatusResponse() {
    var responseData: Tabort11Filerftg01RspD? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        responseData = Tabort11Filerftg01RspDJsonAdapter(moshi).fromJson(reader)
    }

    final override fun toString(): String {
        return "{ data: ${responseData?.hashCode()}, client: $client, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
    }

    /**
     * Reads the first value of each header and assigns it only if the header exists. If it is
     * missing, the field keeps its previous value.
     */
    final override fun readHeaders(response: Response) {
        with(response) {
            headers("SEBStatus").takeIf { it.isNotEmpty() }?.get(0)?.let { status = it }
            headers("SEBStatusMessage").takeIf { it.isNotEmpty() }?.get(0)?.let { statusMessage = it }
            headers("Requestid").takeIf { it.isNotEmpty() }?.get(0)?.let { requestId = it }
        }
    }

}
