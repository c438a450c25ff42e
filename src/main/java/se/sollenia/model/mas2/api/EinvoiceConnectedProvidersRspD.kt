/*
 * Holds the recipient list of a response, starting as an empty list; toString labels the list with
 * the JSON key e_invoice_recipients.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

import se.sollenia.model.mas2.adapter.tools.EinvoiceConnectedProvider

@JsonClass(generateAdapter = true)
class EinvoiceConnectedProvidersRspD {
    var recipients: List<EinvoiceConnectedProvider> = ArrayList()

    override fun toString(): String = buildString {
        append("{ e_invoice_recipients: ").append(recipients).append(" }")
    }
}
