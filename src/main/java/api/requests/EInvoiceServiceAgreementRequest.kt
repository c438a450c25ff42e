/*
 * A request with no body for the e-invoice service agreement. AccountUrls supplies the path, and
 * url() prepends einvoiceServiceUrl.
 */
package api.requests

import app.mas.request.MasConfig
import se.sollenia.model.framework.HttpRequest

class EInvoiceServiceAgreementRequest(
    val client: Int,
) : HttpRequest() {


    override fun path(): String = AccountUrls.getInstance().eInvoiceServiceAgreement()

    /**
     * Calls the same AccountUrls method as path(), so both agree on the segment after the base
     * URL.
     */
    override fun url(): String = MasConfig.urlConfig.einvoiceServiceUrl + AccountUrls.getInstance().eInvoiceServiceAgreement()

    override fun hasBody(): Boolean {
        return false
    }


    override fun toString(): String {
        val sb = StringBuilder("{ ")
        sb.append("client: ").append(client)
        sb.append(" }")
        return sb.toString()
    }

}
