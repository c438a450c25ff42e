/*
 * Reads and writes the product information response, which has one required productInformation key
 * whose object is handled by the CardProductInformation adapter from Moshi. Other keys are skipped
 * with their values. A null value fails during reading, and a missing one fails after the object
 * closes.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated Moshi JSON adapter for [CardProductInformationRspData].
 */
class CardProductInformationRspDataJsonAdapter(moshi: Moshi
) : JsonAdapter<CardProductInformationRspData>() {
  private val options = JsonReader.Options.of("productInformation")

  /**
   * Looked up once per adapter instance; errors from this delegate for the nested object propagate
   * out of fromJson.
   */
  private val cardProductInformationAdapter: JsonAdapter<CardProductInformation> =
      moshi.adapter(CardProductInformation::class.java, emptySet(), "productInformation")

  override fun fromJson(reader: JsonReader): CardProductInformationRspData {
    var productInformation: CardProductInformation? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> productInformation = cardProductInformationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productInformation", "productInformation", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The local stays null only if the key never appeared, since a null value has already thrown;
    // this throw covers that case, e.g. {}.
    return CardProductInformationRspData(
        productInformation = productInformation ?: throw Util.missingProperty("productInformation", "productInformation", reader)
    )

    }

  override fun toJson(writer: JsonWriter, value: CardProductInformationRspData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productInformation")
    cardProductInformationAdapter.toJson(writer, value.productInformation)
    writer.endObject()
  }

  /**
   * 51 is 20 + 1 + 29 + 1 characters of the produced name.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter").append('(').append("CardProductInformationRspData").append(')')
    }
}
