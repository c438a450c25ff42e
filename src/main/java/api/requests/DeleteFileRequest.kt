/*
 * Describes a bodiless DELETE for a payments file, identified by file.id() under payments/v1/files
 * on the configured main service base URL; path() returns only the relative part.
 */
package api.requests

import app.mas.request.MasConfig
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.adapter.task.MasFile

class DeleteFileRequest(val file: MasFile, val client: Int) : HttpRequest()  {

    override fun path(): String {
        if (AccountUrls.instance == null) {
            AccountUrls.instance = AccountUrls()
        }
        return "payments/v1/files/${file.id()}"
    }
    override fun url(): String {
        if (AccountUrls.instance == null) {
            AccountUrls.instance = AccountUrls()
        }
        // file.id() is read on each path() or url() call instead of once at construction.
        return "${MasConfig.urlConfig.serviceUrl}payments/v1/files/${file.id()}"
    }

    override fun hasBody() = false
    override fun method() = Method.delete

    override fun toString() = "{ file: ${file.hashCode()}, client: $client }"
}
