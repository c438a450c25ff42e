package api.requests

import app.mas.request.MasConfig
import se.sollenia.model.framework.HttpRequest

class EInvoiceProvidersRequest(val query: String, val client: Int) : HttpRequest() {

    override fun path(): String {
        if (AccountUrls.instance == null) {
            AccountUrls.instance = AccountUrls()
        }
        // Example: query abc gives e_invoice_providers?keyword=abc, and url() adds the e-invoice
        // base in front.
        return "e_invoice_providers?keyword=${query}"
    }

    override fun url(): String {
        if (AccountUrls.instance == null) {
            AccountUrls.instance = AccountUrls()
        }
        return "${MasConfig.urlConfig.einvoiceServiceUrl}e_invoice_providers?keyword=${query}"
    }

    override fun hasBody() = false

    override fun toString() = "{ query: $query, client: $client }"
}
