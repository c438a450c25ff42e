/*
 * A non-cacheable HTTP request for id, addressed to MasConfig's serviceUrl plus the path
 * AccountUrls.fileDetailsMas2 returns.
 */
package api.requests

import app.mas.request.MasConfig
import se.sollenia.model.framework.HttpRequest

class FileDetailsRequest (
    val id: String,
    val client: Int
) : HttpRequest() {

    /**
     * Lazily creates the shared AccountUrls.instance, as url does, so neither call depends on the
     * other running first.
     */
    override fun path(): String {
        if (AccountUrls.instance == null) {
            AccountUrls.instance = AccountUrls()
        }
        return AccountUrls.instance!!.fileDetailsMas2(id)
    }

    override fun url(): String {
        if (AccountUrls.instance == null) {
            AccountUrls.instance = AccountUrls()
        }
        return "${MasConfig.urlConfig.serviceUrl}${AccountUrls.instance!!.fileDetailsMas2(id)}"
    }

    override fun isCacheable(): Boolean {
        return false
    }

    override fun toString(): String {
        return """{ id: $id, client: $client }"""
    }
}
