/*
 * Reads any JSON object into a new FakeBody and writes every FakeBody as the empty object {}.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FakeBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FakeBody>() {
  /**
   * With no names listed, selectName returns -1 for every key, so every member of the incoming
   * object is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun fromJson(reader: JsonReader): FakeBody {
    // Input that is not an object, such as an array or null, fails here.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FakeBody()
  }

  override fun toJson(writer: JsonWriter, value: FakeBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }

  override fun toString(): String {
    return buildString(30) {
      append("GeneratedJsonAdapter(")
      append("FakeBody")
      append(')')
    }
  }
}
