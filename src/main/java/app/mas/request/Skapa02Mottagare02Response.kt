/*
 * Receives the Skapa02Mottagare02 reply. Unlike its sibling responses, data is non-null and
 * lateinit, so a null body decode throws instead of leaving data empty. Header handling copies the
 * first value of three headers into inherited status fields.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.Skapa02Mottagare02RspD
import se.sollenia.model.mas.api.Skapa02Mottagare02RspDJsonAdapter

/**
 * Extends SebStatusResponse
 */
open class Skapa02Mottagare02Response(
    val client: Int,
) : SebStatusResponse() {
    /**
     * Set only by readBody. Reading it before then throws because it is lateinit; toString
     * checks whether it is set before reading it.
     */
    lateinit var data: Skapa02Mottagare02RspD

    /**
     * The !! turns a null adapter result into a NullPointerException, and data then remains
     * uninitialised.
     */
    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = Skapa02Mottagare02RspDJsonAdapter(moshi).fromJson(reader)!!
    }

    /**
     * A missing header leaves its field as it was. When a header repeats, only the first value is
     * used.
     */
    final override fun readHeaders(response: Response) {
        response.headers("SEBStatus")
            .takeIf(List<String>::isNotEmpty)?.let { values -> status = values[0] }
        response.headers("SEBStatusMessage")
            .takeIf(List<String>::isNotEmpty)?.let { values -> statusMessage = values[0] }
        response.headers("Requestid")
            .takeIf(List<String>::isNotEmpty)?.let { values -> requestId = values[0] }
    }

    /**
     * isInitialized is checked first, so toString works before parseBody. If data is not set, the
     * string shows null instead of throwing.
     */
    final override fun toString(): String = "{ data: ${if (::data.isInitialized) data.hashCode() else null}, client: ${client}, statusCode: ${status}, " +
            "statusMessage: ${statusMessage}, requestId: ${requestId}, " +
            "error: ${error?.hashCode()} }"
}
