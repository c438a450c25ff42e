/*
 * Converts the one-time code request between JSON and OtpVerifyReqD, which has a single "otp" key.
 * fromJson collects the value during the key loop and builds the object only after endObject, so a
 * missing key and a JSON null fail with different Moshi errors; toJson writes the key back.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

class OtpVerifyReqDJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OtpVerifyReqD>() {
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("OtpVerifyReqD").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("otp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "otp")

  public override fun fromJson(reader: JsonReader): OtpVerifyReqD {
    var string: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here at once with unexpectedNull; a repeated "otp" key overwrites the
        // earlier value.
        0 -> string = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("otp", "otp", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OtpVerifyReqD().apply {
      // Reached only when no "otp" key came at all.
      this.otp = string ?: throw JsonUtil.missingProperty("otp", "otp", reader)
    }
  }

  public override fun toJson(writer: JsonWriter, value: OtpVerifyReqD?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("otp")
    // otp is lateinit, so writing an object whose otp was never set throws here, with the writer
    // already inside an open object.
    stringAdapter.toJson(writer, value.otp)
    writer.endObject()
  }
}
