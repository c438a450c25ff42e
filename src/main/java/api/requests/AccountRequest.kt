/*
 * Describes a bodiless request for an account's reserved amounts, taking the path from the shared
 * AccountUrls object; url() puts the configured API service base URL in front of that path.
 */
package api.requests

import app.mas.request.MasConfig
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas2.Mas2Account

class AccountRequest(val account: Mas2Account) : HttpRequest() {
    val client = 0

    override fun path(): String {
        // Creates the shared AccountUrls on first use so that the !! below finds an instance.
        if (AccountUrls.instance == null) {
            AccountUrls.instance = AccountUrls()
        }
        return AccountUrls.instance!!.reservedAmountsPath(account)
    }

    override fun url(): String {
        if (AccountUrls.instance == null) {
            AccountUrls.instance = AccountUrls()
        }
        return "${MasConfig.urlConfig.apiServiceUrl}${AccountUrls.instance!!.reservedAmountsPath(account)}"
    }

    override fun hasBody() = false

    override fun toString()= "{ account: ${account.hashCode()}, client: $client }"
}
