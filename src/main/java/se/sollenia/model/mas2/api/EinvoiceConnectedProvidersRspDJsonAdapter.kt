/*
 * Maps EinvoiceConnectedProvidersRspD to a JSON object whose only key is "e_invoice_recipients".
 * The list and each element go through an adapter that Moshi builds for
 * List<EinvoiceConnectedProvider>. Reading starts from a fresh instance and replaces its default
 * empty list only when the key is present.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util as JsonErrors

import se.sollenia.model.mas2.adapter.tools.EinvoiceConnectedProvider

class EinvoiceConnectedProvidersRspDJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EinvoiceConnectedProvidersRspD>() {
  private val options: JsonReader.Options = JsonReader.Options.of("e_invoice_recipients")

  /**
   * Built from a parameterized type, so element conversion follows whatever adapter the Moshi
   * instance holds for EinvoiceConnectedProvider.
   */
  private val recipientsAdapter: JsonAdapter<List<EinvoiceConnectedProvider>> =
    moshi.adapter(
      Types.newParameterizedType(List::class.java, EinvoiceConnectedProvider::class.java),
      emptySet(),
      "e_invoice_recipients"
    )

  override fun toJson(writer: JsonWriter, value: EinvoiceConnectedProvidersRspD?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("e_invoice_recipients")
    recipientsAdapter.toJson(writer, value.recipients)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): EinvoiceConnectedProvidersRspD {
    reader.beginObject()
    var recipients: List<EinvoiceConnectedProvider>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A null list is rejected, while a missing key leaves the default empty list, so {} reads
        // as zero recipients.
        0 -> recipients = recipientsAdapter.fromJson(reader)
            ?: throw JsonErrors.unexpectedNull("e_invoice_recipients", "e_invoice_recipients", reader)
      }
    }
    reader.endObject()
    return EinvoiceConnectedProvidersRspD().apply {
      this.recipients = recipients ?: this.recipients
    }
  }

  override fun toString(): String {
    // 52 is the exact length: the 21-character prefix, 30 characters of class name and the closing
    // parenthesis.
    return buildString(52) {
      append("GeneratedJsonAdapter(")
      append("EinvoiceConnectedProvidersRspD")
      append(')')
    }
  }
}
