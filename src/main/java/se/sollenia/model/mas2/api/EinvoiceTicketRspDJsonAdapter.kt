/*
 * Serialises EinvoiceTicketRspD as an object with the single key "ticket_dispenser_service", whose
 * value goes through the adapter Moshi provides for EinvoiceTicket. Reading requires that key with
 * a non-null value, because the ticket is a mandatory constructor argument. Extra keys are
 * skipped.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonErrors

import se.sollenia.model.mas2.adapter.tools.EinvoiceTicket

class EinvoiceTicketRspDJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EinvoiceTicketRspD>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ticket_dispenser_service")

  private val ticketAdapter: JsonAdapter<EinvoiceTicket> =
    moshi.adapter(EinvoiceTicket::class.java, emptySet(), "ticket_dispenser_service")

  override fun toJson(writer: JsonWriter, value: EinvoiceTicketRspD?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ticket_dispenser_service")
    ticketAdapter.toJson(writer, value.ticket)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): EinvoiceTicketRspD {
    reader.beginObject()
    var ticket: EinvoiceTicket? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> ticket = ticketAdapter.fromJson(reader)
            ?: throw JsonErrors.unexpectedNull("ticket_dispenser_service", "ticket_dispenser_service", reader)
      }
    }
    reader.endObject()
    // The ticket is still null here only when the key never appeared, as for input {}. That case
    // fails with a missing-property error instead of building an incomplete object.
    return EinvoiceTicketRspD(
      ticket =
        ticket ?: throw JsonErrors.missingProperty("ticket_dispenser_service", "ticket_dispenser_service", reader)
    )
  }

  override fun toString(): String {
    // 40 is the exact length: 21 for the prefix, 18 for the class name and 1 for the parenthesis.
    return buildString(40) {
      append("GeneratedJsonAdapter(")
      append("EinvoiceTicketRspD")
      append(')')
    }
  }
}
