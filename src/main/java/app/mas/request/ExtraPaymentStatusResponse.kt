/*
 * Holds a decoded payment status body next to the inherited status code, content length and error;
 * parseBody fills it from JSON and toString prints a summary.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import se.sollenia.model.mas.adapter.response.data.ExtraPaymentStatusRspD
import se.sollenia.model.mas.adapter.response.data.ExtraPaymentStatusRspDJsonAdapter

open class ExtraPaymentStatusResponse(
    val client: Int) : StatusError() {

    /**
     * Null until parseBody assigns it.
     */
    internal var data: ExtraPaymentStatusRspD? = null

    final override fun toString(): String {
        return "{ data: ${data?.hashCode()}, client: $client, statusCode: $statusCode, contentLength: $contentLength, error: ${error?.hashCode()} }"
    }

    final override fun parseBody(moshi: Moshi, r: JsonReader) {
        data = ExtraPaymentStatusRspDJsonAdapter(moshi).fromJson(r)
    }
}
