package request

import androidx.appcompat.widget.BackendResult
import app.model.mas.ItemsWithError
import link.Link
import results.EinvoiceTicketData

/**
 * The view end of an e-invoice connect request ([RequestBase]): it shows what the adapter hands
 * it and asks through the request.
 */
interface Opposite : Link<RequestBase> {
    /** The connected providers (recipients), or the error. */
    fun showItems(items: ItemsWithError)

    /** A connected provider has been removed; the view reloads. */
    fun showLoading()

    /** The providers found, or the error. */
    fun showItemsWithError(items: ItemsWithError)

    /** The service agreement, or the error. */
    fun showServiceAgreement(result: BackendResult)

    /** The ticket to connect a provider with, or the error. */
    fun showConnectTicket(ticket: EinvoiceTicketData)
}
