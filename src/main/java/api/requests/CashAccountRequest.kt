/*
 * Request with no body for a single cash account. AccountUrls builds the path from the account,
 * and url() appends that path to apiServiceUrl.
 */
package api.requests

import app.mas.request.MasConfig
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas2.api.CashAccount

class CashAccountRequest(
    val account: CashAccount
) : HttpRequest() {
    /**
     * Fixed at 0, and only toString reads it.
     */
    val client: Int = 0

    override fun path(): String = AccountUrls.getInstance().cashAccountPath(account)
    override fun url(): String = MasConfig.urlConfig.apiServiceUrl + path()
    override fun hasBody(): Boolean = false

    override fun toString(): String = "{ account: ${account.hashCode()}, client: $client }"
}
