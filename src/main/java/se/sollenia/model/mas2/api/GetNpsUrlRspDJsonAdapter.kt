/*
 * Converts between GetNpsUrlRspD and a JSON object whose only recognised key is "nps_url", in both
 * directions. fromJson walks the object key by key, keeps only the nps_url value and skips every
 * other key, then builds the result once the object closes. toJson writes that single key back.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetNpsUrlRspDJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetNpsUrlRspD>() {
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("GetNpsUrlRspD").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("nps_url")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "nps_url")

  public override fun fromJson(reader: JsonReader): GetNpsUrlRspD {
    var string: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "nps_url" and -1 for any other key. If the key appears twice, the
      // later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> string = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetNpsUrlRspD(
        npsUrl = string
    )
  }

  public override fun toJson(writer: JsonWriter, value: GetNpsUrlRspD?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nps_url")
    nullableStringAdapter.toJson(writer, value.npsUrl)
    writer.endObject()
  }
}
