/*
 * Converts EinvoiceServiceAgreementRspD to and from a JSON object keyed by
 * "e_invoice_service_agreement". The wrapped agreement is a non-null constructor parameter, so
 * reading gathers it first and only then constructs the result. Unlike the list responses, there
 * is no default to fall back on.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonErrors

import se.sollenia.model.mas2.adapter.tools.EinvoiceServiceAgreement

class EinvoiceServiceAgreementRspDJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EinvoiceServiceAgreementRspD>() {
  /**
   * Its single entry is index 0 in the when of fromJson; any other name yields -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("e_invoice_service_agreement")

  private val serviceAgreementAdapter: JsonAdapter<EinvoiceServiceAgreement> =
    moshi.adapter(EinvoiceServiceAgreement::class.java, emptySet(),
        "e_invoice_service_agreement")

  override fun toJson(writer: JsonWriter, value: EinvoiceServiceAgreementRspD?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("e_invoice_service_agreement")
    serviceAgreementAdapter.toJson(writer, value.serviceAgreement)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): EinvoiceServiceAgreementRspD {
    reader.beginObject()
    var serviceAgreement: EinvoiceServiceAgreement? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // Two separate checks guard the value: an explicit null fails here, while a missing key
        // fails below, when the constructor argument is built.
        0 -> serviceAgreement = serviceAgreementAdapter.fromJson(reader)
            ?: throw JsonErrors.unexpectedNull("e_invoice_service_agreement", "e_invoice_service_agreement", reader)
      }
    }
    reader.endObject()
    return EinvoiceServiceAgreementRspD(
      serviceAgreement =
        serviceAgreement ?: throw JsonErrors.missingProperty("e_invoice_service_agreement",
          "e_invoice_service_agreement", reader)
    )
  }

  override fun toString(): String {
    // 50 is the exact length: 21 for the prefix, 28 for the class name and 1 for the parenthesis.
    return buildString(50) {
      append("GeneratedJsonAdapter(")
      append("EinvoiceServiceAgreementRspD")
      append(')')
    }
  }
}
