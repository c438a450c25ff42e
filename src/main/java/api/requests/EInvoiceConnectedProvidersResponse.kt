/*
 * Holds the decoded connected-providers payload of an e-invoice reply. It sits alongside the
 * status code, content length and error inherited from StatusError.
 */
package api.requests

import app.mas.request.StatusError
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import se.sollenia.model.mas2.api.EinvoiceConnectedProvidersRspD
import se.sollenia.model.mas2.api.EinvoiceConnectedProvidersRspDJsonAdapter

open class EInvoiceConnectedProvidersResponse(
    val client: Int,
) : StatusError() {


    var data: EinvoiceConnectedProvidersRspD? = null

    /**
     * Reads the entire body through the generated adapter. It is final, so no subclass can replace
     * it.
     */
    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        val adapter = EinvoiceConnectedProvidersRspDJsonAdapter(moshi)
        data = adapter.fromJson(reader)
    }

    /**
     * data and error are shown as hash codes, and either one prints null when unset.
     */
    final override fun toString(): String {
        val sb = StringBuilder("{ ")
        sb.append("data: ").append(data?.hashCode())
            .append(", client: ").append(client)
            .append(", statusCode: ").append(statusCode)
            .append(", contentLength: ").append(contentLength)
            .append(", error: ").append(error?.hashCode())
        sb.append(" }")
        return sb.toString()
    }

}
