/*
 * Describes a bodiless DELETE of one ungid by id on the configured youthSebIdUrl base, passing
 * requestId and session as query parameters.
 */
package api.requests

import app.mas.request.MasConfig
import se.sollenia.model.framework.HttpRequest

class UngidRequest(val client: Int, val id: String, val session: String, val requestId: String) : HttpRequest() {

    override fun path() = "ungids/$id"

    override fun url(): String {
        if (AccountUrls.instance == null) {
            AccountUrls.instance = AccountUrls()
        }
        // requestId and session are appended without encoding, so they must not contain & or #;
        // path() leaves both parameters out.
        return "${MasConfig.urlConfig.youthSebIdUrl}ungids/$id" + "?requestId=$requestId" + "&session=$session"
    }

    override fun hasBody() = false
    override fun method() = Method.delete

    override fun toString() = "{ id: $id, session: $session, requestId: $requestId, client: $client }"
}
