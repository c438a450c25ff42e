/*
 * Converts Mas2BaseResponse to and from a JSON object with the keys message and seb_status. Both
 * keys are optional: a missing key and an explicit null each leave the field null, and unknown
 * keys are skipped.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Mas2BaseResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Mas2BaseResponse>() {
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("Mas2BaseResponse").append(')') }

  /**
   * Index 0 is message and index 1 is seb_status, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "seb_status")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  /**
   * javaObjectType asks for the boxed Integer adapter, so a JSON null can be read into Int?.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "seb_status")

  public override fun toJson(writer: JsonWriter, value: Mas2BaseResponse?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("seb_status")
    nullableIntAdapter.toJson(writer, value.sebStatus)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): Mas2BaseResponse {
    var message: String? = null
    var sebStatus: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          message = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          sebStatus = nullableIntAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Always builds the base class itself, so extra keys such as customer are skipped rather than
    // producing an InvolvedParties.
    return Mas2BaseResponse(
        message = message,
        sebStatus = sebStatus
    )
  }
}
