/*
 * Maps CardOpenPageResult to a JSON object with one content key and passes the inner object to the
 * CardOpenPageContent adapter in both directions. Other keys are skipped with their values.
 * Content must be present and non-null, or reading fails.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated Moshi JSON adapter for [CardOpenPageResult].
 */
class CardOpenPageResultJsonAdapter(moshi: Moshi
) : JsonAdapter<CardOpenPageResult>() {
  private val options = JsonReader.Options.of("content")

  /**
   * All parsing of the seven content fields happens in the adapter Moshi supplies here, and any
   * error it raises passes out of fromJson.
   */
  private val cardOpenPageContentAdapter: JsonAdapter<CardOpenPageContent> =
      moshi.adapter(CardOpenPageContent::class.java, emptySet(), "content")

  override fun fromJson(reader: JsonReader): CardOpenPageResult {
    var content: CardOpenPageContent? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> content = cardOpenPageContentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A duplicate content key keeps only the last value read, since each match reassigns the
    // local.
    return CardOpenPageResult(
        content = content ?: throw Util.missingProperty("content", "content", reader)
    )
    
  }

  override fun toJson(writer: JsonWriter, value: CardOpenPageResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    cardOpenPageContentAdapter.toJson(writer, value.content)
    writer.endObject()
  }

  /**
   * 40 is 20 + 1 + 18 + 1 characters of the produced name.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter").append('(').append("CardOpenPageResult").append(')')
    }
}
