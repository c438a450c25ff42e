/*
 * A non-cacheable HTTP request addressed to MasConfig's einvoiceTicketServiceUrl followed by the
 * ticket path that AccountUrls builds from id and provider.
 */
package api.requests

import app.mas.request.MasConfig
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas2.adapter.tools.EinvoiceProvider

class EinvoiceTicketRequest(
    val id: String,
    val provider: EinvoiceProvider,
    val client: Int
) : HttpRequest(){

    /**
     * Creates the shared AccountUrls.instance on first use, as url also does, so path and url work
     * in either order.
     */
    override fun path(): String {
        if (AccountUrls.instance == null) {
            AccountUrls.instance = AccountUrls()
        }
        return AccountUrls.instance!!.ticketPath(id, provider)
    }

    override fun url(): String {
        if (AccountUrls.instance == null) {
            AccountUrls.instance = AccountUrls()
        }
        return "${MasConfig.urlConfig.einvoiceTicketServiceUrl}${AccountUrls.instance!!.ticketPath(id, provider)}"
    }

    override fun isCacheable(): Boolean {
        return false
    }

    override fun toString(): String {
        return """{ id: $id, provider: ${provider.hashCode()}, client: $client }"""
    }
}
