/*
 * Describes a DELETE with no body for one e-invoice recipient, addressed by id under the
 * configured e-invoice service base URL; path() returns the same address without that base.
 */
package api.requests

import app.mas.request.MasConfig
import se.sollenia.model.framework.HttpRequest

class DeleteEInvoiceRecipientRequest(val id: String, val client: Int) : HttpRequest()  {

    override fun path(): String {
        if (AccountUrls.instance == null) {
            AccountUrls.instance = AccountUrls()
        }
        // id is inserted as it is, so it must already be a valid path segment.
        return "e_invoice_recipients/$id"
    }

    override fun url(): String {
        if (AccountUrls.instance == null) {
            AccountUrls.instance = AccountUrls()
        }
        return "${MasConfig.urlConfig.einvoiceServiceUrl}e_invoice_recipients/$id"
    }

    override fun hasBody() = false
    override fun method() = Method.delete

    override fun toString() = "{ id: $id, client: $client }"
}
