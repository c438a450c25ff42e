/*
 * Request that posts a QuickTransferReqD as the JSON body to the credit transfers path on
 * apiServiceUrl.
 */
package api.requests

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.mas.request.MasConfig
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas2.api.QuickTransferReqD
import se.sollenia.model.mas2.api.QuickTransferReqDJsonAdapter

class QuickTransferRequest(
    val data: QuickTransferReqD,
    val fromAccount: String,// only used in logs
    val toAccount: String,// only used in logs
) : HttpRequest() {
    /**
     * Always 0.
     */
    val client: Int = 0

    override fun path(): String = AccountUrls.getInstance().creditTransfersTransfersPath()
    override fun url(): String = MasConfig.urlConfig.apiServiceUrl + path()
    override fun hasBody(): Boolean = true

    /**
     * A new adapter is built on every write.
     */
    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        QuickTransferReqDJsonAdapter(moshi).toJson(writer, data)
    }

    /**
     * The transfer data appears only as a hash code, while the two account strings are printed in
     * full.
     */
    override fun toString(): String =
        "{ data: ${data.hashCode()}, fromAccount: $fromAccount, toAccount: $toAccount, client: $client }"
}
