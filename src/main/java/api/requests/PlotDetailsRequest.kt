/*
 * Request with no body for one plot's details. The id is passed to AccountUrls to build the path,
 * which url() appends to serviceUrl.
 */
package api.requests

import app.mas.request.MasConfig
import se.sollenia.model.framework.HttpRequest

class PlotDetailsRequest(
    val id: String,
    val client: Int
) : HttpRequest() {
    override fun path(): String = AccountUrls.getInstance().plotDetailsPath(id)
    override fun url(): String = MasConfig.urlConfig.serviceUrl + path()
    override fun hasBody(): Boolean = false

    override fun toString(): String = "{ id: $id, client: $client }"
}
