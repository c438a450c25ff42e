/*
 * Reads and writes the outer response object, whose only known key is result, and hands the nested
 * object to the CardOpenPageResult adapter in both directions. Unknown keys are skipped with their
 * values. A null result fails during the read, and an absent one fails after the closing brace.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated Moshi JSON adapter for [CardOpenPageContentRspData].
 */
class CardOpenPageContentRspDataJsonAdapter(moshi: Moshi
) : JsonAdapter<CardOpenPageContentRspData>() {
  private val options = JsonReader.Options.of("result")

  /**
   * Resolved once at construction from the given Moshi; each nested result is parsed and written
   * through it.
   */
  private val cardOpenPageResultAdapter: JsonAdapter<CardOpenPageResult> =
      moshi.adapter(CardOpenPageResult::class.java, emptySet(), "result")

  override fun fromJson(reader: JsonReader): CardOpenPageContentRspData {
    var result: CardOpenPageResult? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> result = cardOpenPageResultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} fails here as a missing property, whereas {"result":null} has already
    // failed above as an unexpected null.
    return CardOpenPageContentRspData(
        result = result ?: throw Util.missingProperty("result", "result", reader)
    )
    
  }

  override fun toJson(writer: JsonWriter, value: CardOpenPageContentRspData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    cardOpenPageResultAdapter.toJson(writer, value.result)
    writer.endObject()
  }

  /**
   * 48 is 20 + 1 + 26 + 1 characters of the produced name.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter").append('(').append("CardOpenPageContentRspData").append(')')
    }
}
