/*
 * Request with no body for the list of cash accounts. Its URL is apiServiceUrl followed by the
 * path that AccountUrls returns, with no parameters.
 */
package api.requests

import app.mas.request.MasConfig
import se.sollenia.model.framework.HttpRequest

class CashAccountsRequest : HttpRequest() {
    /**
     * Always 0.
     */
    val client: Int = 0

    override fun path(): String = AccountUrls.getInstance().cashAccountsPath()
    override fun url(): String = MasConfig.urlConfig.apiServiceUrl + path()
    override fun hasBody(): Boolean = false

    override fun toString(): String = "{ client: $client }"
}
