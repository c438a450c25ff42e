/*
 * Decodes an auth-status reply into data through a generated adapter. It does not override
 * readHeaders; statusCode and contentLength are inherited from StatusError and are reported by
 * toString with retries and clientId.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import api.requests.AuthFlowStatusResponse
import se.sollenia.model.mas.jsonAdapters.MbidAuthStatusRspDJsonAdapter

open class MbidAuthStatusResponse(val retries: Int, val clientId: Int) : StatusError() {

    /**
     * Typed as AuthFlowStatusResponse but filled by MbidAuthStatusRspDJsonAdapter, so that adapter
     * must produce this type.
     */
    var data: AuthFlowStatusResponse? = null

    override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = MbidAuthStatusRspDJsonAdapter(moshi).fromJson(reader)
    }

    override fun toString() = "{ data: ${data?.hashCode()}, retries: $retries, client: $clientId, " +
        "statusCode: $statusCode, contentLength: $contentLength, error: ${error?.hashCode()} }"
}
