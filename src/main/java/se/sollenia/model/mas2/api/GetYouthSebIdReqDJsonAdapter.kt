/*
 * Converts GetYouthSebIdReqD to and from a JSON object with one key, "cid". fromJson collects the
 * value and then assigns it onto a new instance; toJson writes it back.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

class GetYouthSebIdReqDJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetYouthSebIdReqD>() {
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("GetYouthSebIdReqD").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("cid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cid")

  public override fun fromJson(reader: JsonReader): GetYouthSebIdReqD {
    var string: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for cid throws a JsonDataException, since the property is a non-null
          // String.
          string = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("cid", "cid",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetYouthSebIdReqD().apply {
      // If "cid" never appeared, the fallback reads the still-uninitialised lateinit property, so
      // parsing {} ends in an UninitializedPropertyAccessException.
      this.cid = string ?: this.cid
    }
  }

  public override fun toJson(writer: JsonWriter, value: GetYouthSebIdReqD?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cid")
    // Reading value.cid throws an UninitializedPropertyAccessException when the instance was
    // created without assigning cid.
    stringAdapter.toJson(writer, value.cid)
    writer.endObject()
  }
}
