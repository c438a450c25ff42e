/*
 * Request that sends an AddPlotFileReqD as its JSON body. url() joins the configured serviceUrl
 * host with the path from AccountUrls, and writeBody serialises data with an adapter created on
 * each call.
 */
package api.requests

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.mas.request.MasConfig
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas2.api.AddPlotFileReqD
import se.sollenia.model.mas2.api.AddPlotFileReqDJsonAdapter

class AddPlotFileRequest(
    val data: AddPlotFileReqD?,
    val client: Int,
) : HttpRequest() {
    override fun path(): String = AccountUrls.getInstance().paymentsFilesPlotAddPath()
    override fun url(): String = MasConfig.urlConfig.serviceUrl + path()
    override fun hasBody(): Boolean = true
    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        AddPlotFileReqDJsonAdapter(moshi).toJson(writer, data)
    }

    override fun toString(): String = "{ data: ${data?.hashCode()}, client: $client }"
}
