/*
 * Describes a bodiless keyword search for e-invoice providers against the configured e-invoice
 * service base URL.
 */
package api.requests

import app.mas.request.MasConfig
import se.sollenia.model.framework.HttpRequest
import java.net.URLEncoder

class EInvoiceProvidersRequest(val query: String, val client: Int) : HttpRequest() {

    override fun path(): String {
        if (AccountUrls.instance == null) {
            AccountUrls.instance = AccountUrls()
        }
        // URLEncoder uses form encoding, so a query of "a b&c" becomes keyword=a+b%26c, which
        // stops spaces and ampersands from breaking the query string.
        return "e_invoice_providers?keyword=${URLEncoder.encode(query, "UTF-8")}"
    }

    override fun url(): String {
        if (AccountUrls.instance == null) {
            AccountUrls.instance = AccountUrls()
        }
        return "${MasConfig.urlConfig.einvoiceServiceUrl}e_invoice_providers?keyword=${URLEncoder.encode(query, "UTF-8")}"
    }

    override fun hasBody() = false

    override fun toString() = "{ query: $query, client: $client }"
}
