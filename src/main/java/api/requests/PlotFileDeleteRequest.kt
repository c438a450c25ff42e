/*
 * Describes a bodiless DELETE for a plot file, addressed as payments/v1/files/plot/ followed by
 * file.id() on the configured main service base URL, with path() giving the relative part.
 */
package api.requests

import app.mas.request.MasConfig
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.adapter.task.MasFile

class PlotFileDeleteRequest(val file: MasFile, val client: Int) : HttpRequest() {
    override fun path(): String {
        if (AccountUrls.instance == null) {
            AccountUrls.instance = AccountUrls()
        }
        return "payments/v1/files/plot/${file.id()}"
    }

    override fun url(): String {
        if (AccountUrls.instance == null) {
            AccountUrls.instance = AccountUrls()
        }
        return "${MasConfig.urlConfig.serviceUrl}payments/v1/files/plot/${file.id()}"
    }

    override fun hasBody() = false
    /**
     * Sends DELETE in place of the method that HttpRequest would otherwise use.
     */
    override fun method() = Method.delete

    override fun toString() = "{ file: ${file.hashCode()}, client: $client }"

}
