/*
 * Keeps the parsed body in data. Data stays null until parseBody runs and reads the body through
 * the generated ExtraPaymentLinksRspD adapter.
 */
package se.sollenia.model.mas.api

import app.mas.request.StatusError
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import se.sollenia.model.mas.adapter.request.data.ExtraPaymentLinksReqD
import se.sollenia.model.mas.adapter.response.data.ExtraPaymentLinksRspD
import se.sollenia.model.mas.adapter.response.data.ExtraPaymentLinksRspDJsonAdapter

/** The extra-payment links, the answer to an ExtraRequest, with the client and data it was sent with. */
open class ExtraPaymentLinksRsp(val client: Int, val request: ExtraPaymentLinksReqD) : StatusError() {

    internal var data: ExtraPaymentLinksRspD? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = ExtraPaymentLinksRspDJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * Data and error appear only as hash codes, so the string holds none of their contents; a null
     * value shows as null.
     */
    final override fun toString() = "{ data: ${data?.hashCode()}, client: $client, statusCode: $statusCode, contentLength: $contentLength, error: ${error?.hashCode()} }"
}
