package results

import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas2.adapter.tools.EinvoiceProvider

/**
 * What a connect request's view gets for an e-invoice ticket: the ticket id to open the
 * provider's connect page with, or the error that came instead; kind tells the view which answer
 * it is.
 */
class EinvoiceTicketData(val ticketId: String?, val provider: EinvoiceProvider, val error: MasError?, val kind: Int)
