/*
 * Request with no body for payment files. Unlike the cash-account requests, its url() uses
 * serviceUrl rather than apiServiceUrl, and client comes from the caller.
 */
package api.requests

import app.mas.request.MasConfig
import se.sollenia.model.framework.HttpRequest

class FilesRequest(val client: Int) : HttpRequest() {
    override fun path(): String = AccountUrls.getInstance().paymentsFilesPath()
    override fun url(): String = MasConfig.urlConfig.serviceUrl + path()
    override fun hasBody(): Boolean = false

    override fun toString(): String = "{ client: $client }"
}
