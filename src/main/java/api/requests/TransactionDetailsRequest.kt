/*
 * A non-cacheable HTTP request for one transaction, addressed to MasConfig's apiServiceUrl plus
 * the path AccountUrls.transactionPath derives from it.
 */
package api.requests

import app.mas.request.MasConfig
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.adapter.account.SebTransaction

class TransactionDetailsRequest(
    val transaction: SebTransaction
) : HttpRequest(){

    /**
     * Always 0: unlike the other requests here, client is not a constructor parameter.
     */
    val client = 0

    /**
     * Creates AccountUrls.instance if absent, as url also does.
     */
    override fun path(): String {
        if (AccountUrls.instance == null) {
            AccountUrls.instance = AccountUrls()
        }
        return AccountUrls.instance!!.transactionPath(transaction)
    }

    override fun url(): String {
        if (AccountUrls.instance == null) {
            AccountUrls.instance = AccountUrls()
        }
        return "${MasConfig.urlConfig.apiServiceUrl}${AccountUrls.instance!!.transactionPath(transaction)}"
    }

    override fun isCacheable(): Boolean {
        return false
    }

    override fun toString(): String {
        return """{ transaction: ${transaction.hashCode()}, client: $client }"""
    }
}
