/*
 * Reads and writes EinvoiceProvidersRspD as a one-key JSON object, "e_invoice_providers". The list
 * itself is converted by an adapter that Moshi resolves for List<EinvoiceProvider>. Other keys are
 * skipped on read, and toJson writes the key even when the list is empty.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util as JsonErrors

import se.sollenia.model.mas2.adapter.tools.EinvoiceProvider

class EinvoiceProvidersRspDJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EinvoiceProvidersRspD>() {
  private val options: JsonReader.Options = JsonReader.Options.of("e_invoice_providers")

  private val providersAdapter: JsonAdapter<List<EinvoiceProvider>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, EinvoiceProvider::class.java), emptySet(),
        "e_invoice_providers")

  override fun toJson(writer: JsonWriter, value: EinvoiceProvidersRspD?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("e_invoice_providers")
    providersAdapter.toJson(writer, value.providers)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): EinvoiceProvidersRspD {
    reader.beginObject()
    var providers: List<EinvoiceProvider>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for this key fails the read. An absent key keeps the empty default list of
        // the new instance.
        0 -> providers = providersAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("e_invoice_providers",
          "e_invoice_providers", reader)
      }
    }
    reader.endObject()
    return EinvoiceProvidersRspD().apply {
      this.providers = providers ?: this.providers
    }
  }

  override fun toString(): String {
    // 43 is the exact length: the 21-character prefix, 21 characters of class name and the closing
    // parenthesis.
    return buildString(43) {
      append("GeneratedJsonAdapter(")
      append("EinvoiceProvidersRspD")
      append(')')
    }
  }
}
