/*
 * Request with no body for a page of cash-account transactions. path() passes the account, the
 * loadMore flag, the row count and the optional transactionNumber to AccountUrls. url() puts
 * apiServiceUrl in front of that path.
 */
package api.requests

import app.mas.request.MasConfig
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas2.Mas2Account

class CashAccountTransactionsRequest(
    val account: Mas2Account,
    val refresh: Boolean,
    val loadMore: Boolean,
    val numberOfRows: Int,
    val transactionNumber: Long?
) : HttpRequest() {
    val client: Int = 0

    override fun path(): String {
        val path = AccountUrls.getInstance()
        return path.transactionsPath(account, loadMore, numberOfRows, transactionNumber)
    }

    override fun url(): String = MasConfig.urlConfig.apiServiceUrl + path()
    override fun hasBody(): Boolean = false

    override fun toString(): String =
        "{ account: ${account.hashCode()}, refresh: $refresh, loadMore: $loadMore, numberOfRows: $numberOfRows, transactionNumber: $transactionNumber, client: $client }"
}
