package se.sollenia.model.mas2.adapter.tools

/**
 * The ticket that the e-invoice service hands out for connecting a provider.
 */
class EinvoiceTicket {
    /** The id that the provider's connect page is opened with; null when the service gave none. */
    var ticketId: String? = null
}
