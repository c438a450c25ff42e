package masapi

import app.mas.request.MasConfig
import se.sollenia.model.framework.HttpRequest

/**
 * Fetches the details of one account from the API service; client is carried into the
 * [AccountDetailsResponse].
 */
class AccountDetailsRequest(val accountId: String, val client: Int) : HttpRequest() {
    override val operationName: String get() = "accounts/$accountId"

    override fun url(): String = MasConfig.urlConfig.apiServiceUrl + operationName

    override fun method(): Method = Method.get

    override fun toString() = "{ accountId: ${accountId.hashCode()}, client: $client }"
}
