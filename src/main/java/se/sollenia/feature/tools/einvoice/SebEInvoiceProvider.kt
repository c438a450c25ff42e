package se.sollenia.feature.tools.einvoice

import se.sollenia.feature.tools.einvoice.search.EinvoiceSearchView

/**
 * One e-invoice issuer in the search hits, with the fields of the backend's EinvoiceProvider in its
 * order: name, bankgiro number, whether it takes a ticket, its information and application links
 * and the identity the connection is made with. A hit is the same row as another with the same
 * bankgiro number.
 */
data class SebEInvoiceProvider(
    val name: String,
    val bankgiroNumber: String,
    val canAcceptTicket: Boolean,
    val informationUrl: String,
    val applicationUrl: String,
    val identity: String,
) : EinvoiceSearchView {

    override fun isSameItem(other: EinvoiceSearchView): Boolean =
        other is SebEInvoiceProvider && other.bankgiroNumber == bankgiroNumber

    override fun isContentSame(other: EinvoiceSearchView): Boolean = other == this
}
