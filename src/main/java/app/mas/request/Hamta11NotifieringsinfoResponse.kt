/*
 * Receives the reply to the Hamta11Notifieringsinfo01 call. It decodes the JSON body into data and
 * copies three headers into inherited fields. It has no constructor parameters, so its string form
 * carries no client.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.Hamta11Notifieringsinfo01RspD
import se.sollenia.model.mas.api.Hamta11Notifieringsinfo01RspDJsonAdapter

open class Hamta11NotifieringsinfoResponse : SebStatusResponse() {
    /**
     * Null until parseBody assigns it. It stays null if the adapter returns null.
     */
    var data: Hamta11Notifieringsinfo01RspD? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = Hamta11Notifieringsinfo01RspDJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * Each header lookup is independent. A missing one leaves only its own field untouched, and
     * the first value wins when a header repeats.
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
     * data and error appear as hash codes or "null", never as their contents.
     */
    final override fun toString(): String = "{ data: ${data?.hashCode()}, " +
            "statusCode: ${status}, " +
            "statusMessage: ${statusMessage}, requestId: ${requestId}, " +
            "error: ${error?.hashCode()} }"
}
