/*
 * Converts the JSON object for a prioritized notification event to and from the Event model,
 * reading and writing only its integer "count" with the Int adapter taken from Moshi. Reading
 * matches each name against a prebuilt options table, so count is the only property kept and any
 * other name is skipped along with its value.
 */
package se.sollenia.dap.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NotificationsResponse_Result_Prioritized_EventJsonAdapter(moshi: Moshi) :
  JsonAdapter<NotificationsResponse.Result.Prioritized.Event>() {
  private val options: JsonReader.Options = JsonReader.Options.of("count")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  override fun fromJson(reader: JsonReader): NotificationsResponse.Result.Prioritized.Event {
    var count: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for count fails at once; if the key appears twice, the last value read wins.
        0 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing count throws only here, after the whole object has been consumed.
    return NotificationsResponse.Result.Prioritized.Event(
        count = count ?: throw Util.missingProperty("count", "count", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: NotificationsResponse.Result.Prioritized.Event?):
      Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    intAdapter.toJson(writer, value.count)
    writer.endObject()
  }

  override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("NotificationsResponse.Result.Prioritized.Event").append(')') } 
}
