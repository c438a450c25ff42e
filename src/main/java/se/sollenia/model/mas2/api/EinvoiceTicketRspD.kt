/*
 * Wraps one required ticket; toString shows just the ticket's hash code, labelled with the JSON
 * key ticket_dispenser_service.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

import se.sollenia.model.mas2.adapter.tools.EinvoiceTicket

@JsonClass(generateAdapter = true)
class EinvoiceTicketRspD(
    val ticket: EinvoiceTicket
) {
  override fun toString(): String = buildString {
    append("{ ticket_dispenser_service: ").append(ticket.hashCode()).append(" }")
  }
}
